/*
 * Wraps a tracker's JSON configuration and reads three boolean switches from it. By default it
 * tracks events and adds parameters, with debug output off. The raw JSON stays reachable through
 * getConfig, so subclasses such as CustomConfiguration can read further keys from it.
 */
package com.solrarel.clm.clm_android_ninja_base.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Configuration {
    public boolean trackEventByDefault;
    public boolean addParamByDefault;

    public JSONObject config;

    public static final String USER_LOGS_KEY = "use_logs";
    public boolean debugEnabled;


    /**
     * A null JSON keeps all three defaults. A key that is present but not a boolean makes
     * getBoolean throw JSONException out of the constructor.
     */
    public Configuration(JSONObject configJson) throws JSONException {
        trackEventByDefault = true;
        addParamByDefault = true;
        debugEnabled = false;

        this.config = configJson;

        if (config != null) {
            if (config.has("default_track_event")) {
                trackEventByDefault = config.getBoolean("default_track_event");
            }
            if (config.has("default_use_parameter")) {
                addParamByDefault = config.getBoolean("default_use_parameter");
            }
            if (config.has(USER_LOGS_KEY)) {
                this.debugEnabled = config.getBoolean(USER_LOGS_KEY);
            }

        }
    }

    public boolean shouldAddParamByDefault() {
        return addParamByDefault;
    }

    public boolean shouldTrackEventByDefault() {
        return trackEventByDefault;
    }

    public boolean shouldDebug() {
        return debugEnabled;
    }
    public JSONObject getConfig() {
        return config;
    }
}
