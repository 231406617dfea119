package app.customtabs;

import android.content.ComponentName;

import f.d.a.c_2;
import f.d.a.e_2;

/**
 * Service connection whose bind callback stores the client and gives the launcher its session.
 */
public class CustomTabsConnection extends e_2 {

    public c_2 session;
    public final CustomTabsLauncher launcher;

    public CustomTabsConnection(CustomTabsLauncher launcher) {
        this.launcher = launcher;
    }

    // Service bound: keep the client, warm it up and hand a new session to the launcher.
    @Override
    public void a(ComponentName componentName, c_2 client) {
        session = client;
        // Warm-up with flags 0 before the session is created.
        session.c(0L);
        launcher.session = session.b(null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the client is cleared; the launcher keeps the session it was given.
        session = null;
    }
}
