/*
 * Parses one market's configuration: the fields the superclass reads, plus a custom object whose
 * entries each become a plain CustomConfiguration keyed by name. getFromJSONObject applies this to
 * every top-level entry to build the whole market map.
 */
package com.solrarel.clm.clm_android_ninja_base.data.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMarketConfiguration extends CustomConfiguration{
    /**
     * Stays an empty map when the input has no custom key.
     */
    public Map<String, CustomConfiguration> countryConfiguration = new HashMap<>();

    public CustomMarketConfiguration (JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // jsonObject must be non-null here: the superclass constructor returns early on null, but
        // this line calls has on it. Entries under custom are parsed as CustomConfiguration, not
        // as this class, so a custom key nested inside an entry is not read.
        if (jsonObject.has("custom")) {
            JSONObject customObjects = jsonObject.getJSONObject("custom");
            Map<String, CustomConfiguration> newCountryConfiguration = new HashMap<>();
            Iterator<String> keys = customObjects.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject countryObjectJson = customObjects.getJSONObject(key);
                newCountryConfiguration.put(key, new CustomConfiguration(countryObjectJson));
            }
            this.countryConfiguration = newCountryConfiguration;
        }
    }

    /**
     * Each top-level key maps to its own market configuration; any value that is not a JSON object
     * throws JSONException.
     */
    public static Map<String, CustomMarketConfiguration> getFromJSONObject(JSONObject jsonObject) throws JSONException {
        Map<String, CustomMarketConfiguration> configurationMap = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject countryObjectJson = jsonObject.getJSONObject(key);
            configurationMap.put(key, new CustomMarketConfiguration(countryObjectJson));
        }
        return configurationMap;
    }

    public Map<String, CustomConfiguration> getCountryConfiguration() {
        return countryConfiguration;
    }

    @Override
    public String toString() {
        return "CustomMarketConfiguration{" +
                "countryConfiguration=" + countryConfiguration +
                '}';
    }
}
