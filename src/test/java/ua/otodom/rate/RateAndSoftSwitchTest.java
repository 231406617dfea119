/*
 * Drives StartPrompts.show on a freshly built main activity and checks which prompt it raises. The
 * rate screen depends on the stored installation time and rated flag; the soft-update dialog
 * depends on remote values supplied as system properties. Helpers rewrite the app's shared
 * preferences before each call. The rate tests then work the rate screen itself, sending feedback
 * for a low rating or sending the user to the store page for a high one.
 */
package ua.otodom.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.rate.view.activity.RateActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.main.dialogs.StartPrompts;
import stubs.server.FeedbackEndpoints;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/**
 * J6 (rate and feedback) and B7 (soft-update prompt), from the main screen's StartPrompts.show.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAndSoftSwitchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    @After
    public void clearRemoteValues() {
        System.clearProperty("remoteconfig.app_soft_switch_required");
        System.clearProperty("remoteconfig.app_soft_switch_version");
    }

    private static SharedPreferences prefs() {
        return ((RealEstateApplication) RuntimeEnvironment.getApplication()).component.getPreferencesHolder().preferences;
    }

    private static void installedDaysAgo(long days) {
        // Stores seconds since the epoch minus the given days; for 8 days, that is now minus
        // 691200 seconds.
        prefs().edit().putLong("installation_time",
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.DAYS.toSeconds(days)).commit();
    }

    /** The main screen shows its prompts; returns the activity it started, or null. */
    private static Intent showPrompts() {
        RealEstateMainActivity main = Robolectric.buildActivity(RealEstateMainActivity.class).setup().get();
        // Drops intents the activity started during setup, so only what StartPrompts.show starts
        // is returned.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StartPrompts.show(main);
        // Idling the main looper runs the work the prompts post before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static RateActivity openRateScreen() {
        installedDaysAgo(8);
        Intent rate = showPrompts();
        assertNotNull(rate);
        return Robolectric.buildActivity(RateActivity.class, rate).setup().get();
    }

    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        // Waits up to 200 rounds of 20 ms, about four seconds, for asynchronous work to finish the
        // activity; callers then assert the outcome.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void ratePromptAppearsOnlyWhenDueAndNotRated() {
        installedDaysAgo(6);
        // Six days after installation the rate screen is not yet due, while eight days is.
        assertNull(showPrompts());

        installedDaysAgo(8);
        prefs().edit().putString("installation_time_rated", "1").commit();
        // A rated flag of "1" suppresses the prompt even when it is due.
        assertNull(showPrompts());

        prefs().edit().remove("installation_time_rated").commit();
        Intent rate = showPrompts();
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());

        // A first start only stores the installation time.
        prefs().edit().remove("installation_time").commit();
        // Without a stored installation time nothing is shown, and the time is written so later
        // starts can count from it.
        assertNull(showPrompts());
        assertTrue(prefs().contains("installation_time"));
    }

    @Test
    public void lowRatingSendsFeedbackAndEmptyFeedbackIsRefused() throws Exception {
        RateActivity activity = openRateScreen();
        activity.ratingBar.setRating(2);
        // A low rating opens no dialog, unlike the high rating below.
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.rate_submit).performClick();
        assertEquals(activity.getString(R.string.conversation_message_could_not_be_empty), ShadowToast.getTextOfLatestToast());
        // Submitting with no e-mail or text is refused with a toast, and the screen stays open.
        assertFalse(activity.isFinishing());

        activity.rateEmail.setText("ann@example.com");
        activity.rateBody.setText("Search is slow");
        activity.findViewById(R.id.rate_submit).performClick();
        waitUntilFinishing(activity);

        assertTrue(activity.isFinishing());
        // The last entry recorded by the feedback endpoint is the one this submit sent.
        Map<String, String> sent = FeedbackEndpoints.feedback.get(FeedbackEndpoints.feedback.size() - 1);
        assertEquals("2", sent.get("contact[rating]"));
        assertEquals("ann@example.com", sent.get("contact[email]"));
        assertTrue(sent.get("contact[description]").contains("Search is slow"));
        // Sending feedback also marks the app as rated, which stops the prompt on later starts.
        assertEquals("1", prefs().getString("installation_time_rated", null));
    }

    @Test
    public void highRatingOpensTheStorePage() {
        RateActivity activity = openRateScreen();
        activity.ratingBar.setRating(5);
        // Choosing five stars shows the store dialog at once, with no submit tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store page is addressed by this package's id through the market scheme.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
        assertEquals("1", prefs().getString("installation_time_rated", null));
    }

    @Test
    public void softUpdatePromptShowsForANewerVersionOnly() {
        System.setProperty("remoteconfig.app_soft_switch_required", "true");
        System.setProperty("remoteconfig.app_soft_switch_version", "2.19.5");
        showPrompts();
        // No dialog appears for 2.19.5, while one appears for 2.21.0 below, so only the latter
        // counts as newer than the installed build.
        assertNull(ShadowDialog.getLatestDialog());

        System.setProperty("remoteconfig.app_soft_switch_version", "2.21.0");
        showPrompts();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
    }
}
