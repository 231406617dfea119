package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not on Maven
 * Central; the real one fetches values from Google's servers). Values come from the defaults set
 * with setDefaultsAsync (an XML resource of entry/key/value tags, parsed as the real library does);
 * the server's values are the system properties "remoteconfig.KEY", which a test or a run of the
 * start command (-Dremoteconfig.KEY=...) sets. One instance per process.
 */
public class FirebaseRemoteConfig {

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new ConcurrentHashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored in this stub, while the real library keeps them and applies the
        // minimum fetch interval to later fetches.
        return Tasks.forResult(null);
    }

    /** Reads the defaults from an XML resource; a broken file leaves the defaults as they were. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        // The XML is parsed on the calling thread and the returned task is already complete,
        // whereas the real library parses the defaults on a background executor.
        try {
            Resources resources = ActivityThread.currentApplication().getResources();
            XmlResourceParser xml = resources.getXml(resourceId);
            String tagName = null;
            String key = null;
            String value = null;
            for (int eventType = xml.getEventType(); eventType != XmlResourceParser.END_DOCUMENT; eventType = xml.next()) {
                if (eventType == XmlResourceParser.START_TAG) {
                    tagName = xml.getName();
                } else if (eventType == XmlResourceParser.END_TAG) {
                    if (xml.getName().equals("entry")) {
                        if (key != null && value != null) {
                            defaults.put(key, value);
                        } else {
                            Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                        }
                        key = null;
                        value = null;
                    }
                    tagName = null;
                } else if (eventType == XmlResourceParser.TEXT && "key".equals(tagName)) {
                    key = xml.getText();
                } else if (eventType == XmlResourceParser.TEXT && "value".equals(tagName)) {
                    value = xml.getText();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        return Tasks.forResult(null);
    }

    /** No server answers, so there is nothing new to activate. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Void> fetch() {
        // Completes at once without contacting any server, unlike the real fetch.
        return Tasks.forResult(null);
    }

    /** The server's value, else the default, else "" as the real library answers. */
    public String getString(String key) {
        String value = System.getProperty("remoteconfig." + key, defaults.get(key));
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }
}
