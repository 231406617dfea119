/*
 * Opens a URL in a Custom Tab by binding and launching in one call; the context must be an
 * AppCompatActivity or the cast throws.
 */
package app.customtabs.opener;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.customtabs.CustomTabsLauncher;

public class ChromeTabOpener {

    public void openLink(Context context, String url) {
        CustomTabsLauncher customTabsLauncher = new CustomTabsLauncher((AppCompatActivity) context, url);
        customTabsLauncher.launchCustomTab();
        customTabsLauncher.openUrl();


    }
}
