package app.customtabs.opener;

import android.content.Context;

import f.b.c.i_2;

import app.customtabs.CustomTabsLauncher;

public class ChromeTabOpener {

    /**
     * Context must be the activity type the launcher casts to, or this throws ClassCastException.
     */
    public void openLink(Context context, String url) {
        CustomTabsLauncher customTabsLauncher = new CustomTabsLauncher((i_2) context, url);
        customTabsLauncher.launchCustomTab();
        // Runs right after binding starts, before the connection callback can deliver a session.
        customTabsLauncher.openUrl();


    }
}
