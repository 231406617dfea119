/*
 * Reads per-tracker flags from a tracker's JSON settings and keeps the whole object for any other
 * keys. getFromJSONObject builds one instance per top-level key of the config block. The getters
 * return the parsed values.
 */
package com.solrarel.clm.clm_android_ninja_base.data.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerConfigurations {
    public boolean defaultTrackEvent;
    public boolean defaultUseParameter;
    public boolean useLogs;
    public JSONObject extra;

    public TrackerConfigurations(JSONObject jsonObject) throws JSONException {
        // Missing keys default to track events on, use parameters on and logs off. getBoolean
        // throws JSONException on a value it can't read as a boolean, which stops the whole map in
        // getFromJSONObject.
        this.defaultTrackEvent = jsonObject.has("default_track_event") ? jsonObject.getBoolean("default_track_event") : true;
        this.defaultUseParameter = jsonObject.has("default_use_parameter") ? jsonObject.getBoolean("default_use_parameter") : true;
        this.useLogs = jsonObject.has("use_logs") ? jsonObject.getBoolean("use_logs") : false;
        // extra is the same JSONObject that was passed in, not a copy, and it still contains the
        // three flag keys read above.
        this.extra = jsonObject;
    }

    public static Map<String, TrackerConfigurations> getFromJSONObject (JSONObject configs) throws JSONException {
        Map<String, TrackerConfigurations> trackerConfigurationsMap = new HashMap<>();
        Iterator<String> keys = configs.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A tracker config that is not a JSON object throws JSONException and aborts the
            // whole map.
            JSONObject value = configs.getJSONObject(key);
            trackerConfigurationsMap.put(key, new TrackerConfigurations(value));
        }
        return trackerConfigurationsMap;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public boolean isDefaultTrackEvent() {
        return defaultTrackEvent;
    }

    public boolean isDefaultUseParameter() {
        return defaultUseParameter;
    }

    public boolean isUseLogs() {
        return useLogs;
    }

    @Override
    public String toString() {
        return "TrackerConfigurations{" +
                "\ndefaultTrackEvent=" + defaultTrackEvent +
                "\n, defaultUseParameter=" + defaultUseParameter +
                "\n, useLogs=" + useLogs +
                "\n, extra=" + extra +
                "\n}";
    }
}
