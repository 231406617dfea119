package app.customtabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import f.b.c.i_2;
import f.d.a.c_2;
import f.d.a.d;
import f.d.a.f_2;

import app.advert.invite.TermsAndConditionsDialog;

import java.util.Objects;

import ua.otodom.R;

/**
 * Opens a URL in Chrome Custom Tabs, showing a dialog instead when binding to Chrome fails.
 */
public class CustomTabsLauncher {

    public i_2 activity;
    public String url;
    public boolean launched = false;
    public f_2 session;
    public d intentBuilder;

    public CustomTabsLauncher(i_2 activity, String url){
        this.activity = activity;
        this.url = url;
    }

    public void launchCustomTab(){
        // Binding is asynchronous, so session is usually still null when the intent is built right
        // after.
        launched = c_2.a(activity, "com.android.chrome", new CustomTabsConnection(this));
        if(launched) {
            intentBuilder = buildUndelyingIntent();
        }
    }

    public void openUrl(){
        if(launched) {
            intentBuilder.a.setPackage("com.android.chrome");
            intentBuilder.a.setData(Uri.parse(url));
            activity.startActivity(intentBuilder.a, null);
        } else {
            // Fallback when the Chrome service could not be bound.
            new TermsAndConditionsDialog().show(activity.K(),"termsAndConditionsDialog");
        }
    }

    private d buildUndelyingIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With no session the intent has no package until openUrl sets Chrome.
        if (session != null) intent.setPackage(session.c.getPackageName());

        Bundle extras = new Bundle();

        f_2 s = session;
        IBinder binder = null;
        if (s == null) {
            binder = null;
        } else {
            e.a.a.a.a_2 callback = (e.a.a.a.a_2) s.b;
            Objects.requireNonNull(callback);
            binder = callback;
        }

        // A null binder is still put, so the key is always present in the extras.
        extras.putBinder("android.support.customtabs.extra.SESSION", binder);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", f.i.c.a.b(activity, R.color.real_estate_color));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        return new d(intent, null);
    }
}
