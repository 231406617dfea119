/*
 * Parses one configuration JSON object into a tracker list plus paths and parameters found under
 * config.H. All parsing happens in the constructor, which either fills the public fields or throws
 * JSONException. The getters return the fields themselves, so a caller that changes the returned
 * map or list changes this object. CustomMarketConfiguration extends this class and reuses the
 * same constructor for each market and country entry.
 */
package com.solrarel.clm.clm_android_ninja_base.data.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomConfiguration {
    public static final String PATH = "path";
    public static final String ERROR_PATH = "error_path";
    public static final String SURVEY_PATH = "survey_path";

    public String hydraPath = "";
    public String hydraErrorPath = "";
    public String hydraSurveyPath = "";
    public Map<String, String> hydraParams = new HashMap<>();
    /**
     * Stays null unless the input has a trackers key, so callers must tell a missing list (null)
     * from an empty one.
     */
    public List<String> trackers;

    public CustomConfiguration (JSONObject jsonObject) throws JSONException {
        // A null object leaves every field at its initializer: three empty paths, an empty params
        // map and null trackers.
        if (jsonObject == null) {
            return;
        }
        // getJSONArray throws JSONException when trackers is present but not an array. Otherwise
        // each element is added in array order.
        if (jsonObject.has("trackers")) {
            trackers = new ArrayList<>();
            JSONArray trackersJsonArray = jsonObject.getJSONArray("trackers");
            if (trackersJsonArray != null) {
                for (int s = 0; s < trackersJsonArray.length(); s++) {
                    trackers.add(trackersJsonArray.getString(s));
                }
            }
        }
        if (jsonObject.has("config")) {
            JSONObject customConfiguration = jsonObject.getJSONObject("config");
            // Only the nested object under the key H is read. For example,
            // {"config":{"H":{"path":"p","params":{"a":"1"}}}} gives hydraPath "p", empty error
            // and survey paths, and hydraParams {a=1}. A config without H leaves all of these at
            // their defaults.
            if (customConfiguration.has("H")) {
                JSONObject customHydraConfiguration = customConfiguration.getJSONObject("H");
                if (customHydraConfiguration.has(PATH)) {
                    hydraPath = customHydraConfiguration.getString(PATH);
                }
                if (customHydraConfiguration.has(ERROR_PATH)) {
                    hydraErrorPath = customHydraConfiguration.getString(ERROR_PATH);
                }
                if (customHydraConfiguration.has(SURVEY_PATH)) {
                    hydraSurveyPath = customHydraConfiguration.getString(SURVEY_PATH);
                }
                if (customHydraConfiguration.has("params")) {
                    // Throws JSONException when "params" is not an object; each value must be
                    // readable as a string.
                    JSONObject paramsConfig = customHydraConfiguration.getJSONObject("params");
                    Iterator<String> keys = paramsConfig.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        hydraParams.put(key, paramsConfig.getString(key));
                    }
                }
            }
        }
    }

    public String getHydraErrorPath() {
        return hydraErrorPath;
    }

    public Map<String, String> getHydraParams() {
        return hydraParams;
    }

    public String getHydraPath() {
        return hydraPath;
    }

    public String getHydraSurveyPath() {
        return hydraSurveyPath;
    }

    public List<String> getTrackers() {
        return trackers;
    }

    @Override
    public String toString() {
        return "CustomConfiguration{" +
                "hydraPath='" + hydraPath + '\'' +
                "hydraErrorPath='" + hydraErrorPath + '\'' +
                "hydraSurveyPath='" + hydraSurveyPath + '\'' +
                ", hydraParams=" + hydraParams +
                ", trackers=" + trackers +
                '}';
    }
}
