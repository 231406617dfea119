package app.customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Service connection whose bind callback stores the client and gives the launcher its session.
 */
public class CustomTabsConnection extends CustomTabsServiceConnection {

    public CustomTabsClient session;
    public final CustomTabsLauncher launcher;

    public CustomTabsConnection(CustomTabsLauncher launcher) {
        this.launcher = launcher;
    }

    // Service bound: keep the client, warm it up and hand a new session to the launcher.
    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        session = client;
        // Warm-up with flags 0 before the session is created.
        session.warmup(0L);
        launcher.session = session.newSession(null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the client is cleared; the launcher keeps the session it was given.
        session = null;
    }
}
