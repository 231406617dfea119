package ua.otodom.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.server.BackendServer;

/**
 * The start command's host: Robolectric plays the device. It fires the launcher intent (or, with
 * -Dlaunch.uri=..., a VIEW intent for that link), follows the activities the app starts while the
 * main looper runs past the splash delay, then prints the screen reached (activity and visible
 * texts) and writes a PNG of it to target/screen.png, at a phone's density (xhdpi). The app talks to the stand-in backend
 * (stubs/server), started first and named by the system properties the app reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class Launcher {

    public static BackendServer server;

    /** Starts the stand-in backend once and points the app (and its tracking library) at it. */
    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new BackendServer().start();
            System.setProperty("realestate.baseUrl", server.url());
            System.setProperty("ninja.server", server.url().replaceAll("/$", ""));
            System.setProperty("rtb.server", server.url());
        }
    }

    /** Starts the app as the launcher (uri == null) or a link would, and returns the screen reached. */
    public static Activity launch(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        if (uri == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app.getPackageName(), info.activityInfo.name);
        }
        Activity activity = start(intent);
        for (int hop = 0; hop < 5; hop++) {
            Intent next = waitForNextActivity(app, 3000);
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        return activity;
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (timers run on Rx's threads in real time) until an activity is started. */
    static Intent waitForNextActivity(Application app, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void run() throws Exception {
        // A link is opened on a device where the app has been started once (its startup data synced).
        Activity activity = launch(null);
        if (System.getProperty("launch.uri") != null) {
            activity = launch(System.getProperty("launch.uri"));
        }
        // The screen stays up a moment, as on a phone, while the app's background work runs.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        for (String work : new String[] {"startup-worker-immediately", "parameter-worker-immediately", "location-worker-immediately", "firebase-registration-service-job-tag", "files-worker"}) {
            for (WorkInfo info : WorkManager.getInstance(activity).getWorkInfosForUniqueWork(work).get()) {
                System.out.println("Work " + work + ": " + info.getState());
            }
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen reached: " + activity.getClass().getName());
        System.out.print(texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("Dialog shown:");
            System.out.print(dialogTexts);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
