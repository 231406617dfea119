package app.remote.flags.firebase;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;

import g.f.c.y.f_2;
import g.f.c.y.g_2;
import g.f.c.y.h_2;
import g.f.c.y.n.l_2;
import app.remote.flags.RemoteFlags;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import ua.otodom.R;

/**
 * RemoteFlags implementation with Firebase SDK.
 */
public class FirebaseRemoteFlags implements RemoteFlags {

    @Override
    public void fetchRemoteConfig() {
        // Values come back as true or false through the shared instance.
        g_2 firebase = g_2.e();

        h_2.b settingsBuilder = new h_2.b();
        // Minimum fetch interval is one hour, 3600 seconds.
        settingsBuilder.a(TimeUnit.HOURS.toSeconds(1L));
        h_2 remoteConfig = new h_2(settingsBuilder, null);

        Tasks.call(firebase.c, new f_2(firebase, remoteConfig));

        // Collect the default values from the bundled XML resource
        Context context = firebase.a;
        // The defaults map stays empty if resources are missing or parsing fails, and an empty map
        // is still applied below.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG, 4 = TEXT
                for (; eventType != 1; eventType = xml.next()) {
                    // Remember the open tag so the following TEXT event knows whether it holds a
                    // key or a value.
                    if (eventType == 2) {
                        tagName = xml.getName();
                    } else if (eventType == 3) {
                        // An entry is stored only when both key and value were seen. Either way
                        // both are reset so they cannot carry over into the next entry.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                // A later entry with the same key overwrites the earlier one.
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Cleared on every end tag so whitespace between tags is not read as text.
                        tagName = null;
                    } else if (eventType == 4 && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        g.f.c.y.n.f_2 defaultsContainer;
        try {
            g.f.c.y.n.f_2.b containerBuilder = g.f.c.y.n.f_2.b();
            // Each default is stored as a string; turning it into a typed flag is left to whoever
            // reads it.
            containerBuilder.a = new JSONObject(defaults);
            defaultsContainer = containerBuilder.a();
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            // If the defaults cannot be built, the same follow-up calls still run before
            // returning.
            Tasks.forResult(null);
            firebase.a();
            firebase.b();
            return;
        }
        firebase.f.c(defaultsContainer).onSuccessTask(g.f.c.y.a.a);

        firebase.a();
        firebase.b();
    }

    @Override
    public boolean isAdDetailsRtfDescriptionEnabled() {
        return g_2.e().d("app_ad_details_rtf_description");
    }

    @Override
    public boolean isUserAlertCreationDisabled() {
        return g_2.e().d("app_disable_user_alert_creation");
    }

    @Override
    public boolean isSoftSwitchRequired(){
        // The version is looked up first in one parameter store, then in the second. If both lack
        // it, the missing key is reported and an empty string is used.
        boolean softSwitchEnabled = g_2.e().d("app_soft_switch_required");
        l_2 parameterHandler = g_2.e().h;
        String tempSoftSwitchVersion = l_2.c(parameterHandler.a, "app_soft_switch_version");
        if (tempSoftSwitchVersion == null) {
            tempSoftSwitchVersion = l_2.c(parameterHandler.b, "app_soft_switch_version");
            if (tempSoftSwitchVersion == null) {
                l_2.d("app_soft_switch_version", "String");
                tempSoftSwitchVersion = "";
            }
        }

        // True only when the flag is on and the remote version compares greater than 2.20.0 after
        // parsing by h_2.u. For example "2.21.0" gives true and "2.20.0" gives false.
        return softSwitchEnabled && g.b.k0.a.h_2.u("2.20.0") < g.b.k0.a.h_2.u(tempSoftSwitchVersion);
    }

    @Override
    public boolean isLocationServiceV2Required() {
        return g_2.e().d("app_location_service_v2_required");
    }
}
