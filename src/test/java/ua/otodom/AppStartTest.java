/*
 * A Robolectric smoke test: with the local server running, the app's launcher entry must open the
 * main activity, and the dependency component must already be built.
 */
package ua.otodom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.otodom.host.Launcher;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    @Test
    public void launcherIntentReachesMainActivityWithComponentBuilt() {
        Activity screen = Launcher.launch(null);

        assertTrue(screen instanceof RealEstateMainActivity);
        RealEstateApplication app = (RealEstateApplication) screen.getApplication();
        // Getting objects from the navigator provider and the Realm config manager checks that the
        // component graph resolves, not just that the activity opened.
        assertNotNull(app.component.navigatorProvider.get());
        assertNotNull(app.component.getRealmConfigManager());
    }
}
