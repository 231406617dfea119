/*
 * Inflates a drawer double-line row from the app's layout, clicks it through AboutClickListener,
 * and checks that the about dialog shows the version text built from R.string.about_app_version
 * with version name "2.20.0" and code 3044.
 */
package ua.otodom.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.drawer.adapter.AboutClickListener;
import app.drawer.adapter.DoubleLineViewHolder;
import app.notify.dialog.AboutAppDialog;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** B5: the drawer's about entry opens the about dialog with the app's version. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    @Test
    public void aboutEntryShowsTheVersion() {
        AppCompatActivity main = (AppCompatActivity) Launcher.launch(null);
        // The row is inflated with main as its context; the dialog the listener opens is then
        // looked up in main's fragment manager.
        DoubleLineViewHolder row = new DoubleLineViewHolder(
                LayoutInflater.from(main).inflate(R.layout.item_drawer_double, null));

        new AboutClickListener(row).onClick(row.rightText);
        // Runs the pending transaction that adds the dialog, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        AboutAppDialog dialog = (AboutAppDialog) main.getSupportFragmentManager().findFragmentByTag("aboutAppDialog");
        TextView version = dialog.getDialog().findViewById(R.id.version_name);
        // The expected text comes from the same format resource, so the check holds in whatever
        // language the resources resolve to.
        assertEquals(main.getString(R.string.about_app_version, "2.20.0", 3044), version.getText().toString());
    }
}
