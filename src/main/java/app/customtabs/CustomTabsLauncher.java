/*
 * Opens one URL in a Custom Tab. launchCustomTab binds the Custom Tabs service of the
 * com.android.chrome package and prepares the tab intent, then openUrl starts it. Once bound,
 * CustomTabsConnection writes its new session into the public session field. launchCustomTab must
 * run before openUrl: launched starts false, and in that state openUrl shows the terms dialog
 * instead.
 */
package app.customtabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import app.advert.invite.TermsAndConditionsDialog;

import java.util.Objects;

import ua.otodom.R;

public class CustomTabsLauncher {

    public AppCompatActivity activity;
    public String url;
    public boolean launched = false;
    public CustomTabsSession session;
    public CustomTabsIntent intentBuilder;

    public CustomTabsLauncher(AppCompatActivity activity, String url){
        this.activity = activity;
        this.url = url;
    }

    public void launchCustomTab(){
        // Binding returns false when the package is missing or refuses binding; the intent is
        // built only on success, so intentBuilder stays null otherwise.
        launched = CustomTabsClient.bindCustomTabsService(activity, "com.android.chrome", new CustomTabsConnection(this));
        if(launched) {
            intentBuilder = buildUndelyingIntent();
        }
    }

    public void openUrl(){
        if(launched) {
            // The package is pinned so the intent opens in that browser rather than in a chooser
            // or another default handler.
            intentBuilder.intent.setPackage("com.android.chrome");
            intentBuilder.intent.setData(Uri.parse(url));
            activity.startActivity(intentBuilder.intent, null);
        } else {
            new TermsAndConditionsDialog().show(activity.getSupportFragmentManager(),"termsAndConditionsDialog");
        }
    }

    private CustomTabsIntent buildUndelyingIntent() {
        // The builder sets the session's package and puts its binder (null without a session), so
        // the session key is always present in the extras.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(session).build();
        Intent intent = customTabsIntent.intent;
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(activity, R.color.real_estate_color));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        return customTabsIntent;
    }
}
