/*
 * Builds per-key maps of string values from a mapping JSON object. It reads first the V object
 * inside trackEvent and trackPage, then the N object inside each top-level entry. All three
 * sources write into the same mappingByTracker map, so a later write replaces an earlier one under
 * the same key.
 */
package com.solrarel.clm.clm_android_ninja_base.data.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MappingConfiguration {
    // Tracker ID ==> event name ==> naming value
    public Map<String, Map<String, String>> mappingByTracker = new HashMap<>();

    /**
     * Copies every key. A value that isn't a String is stored as null rather than skipped, so
     * {"a":"x","b":5} gives {a=x, b=null}.
     */
    public static Map<String, String> toStringMap (JSONObject jsonObject) throws JSONException {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String valueOfString = null;
            if ((jsonObject.get(key) instanceof String)) {
                valueOfString = (String)jsonObject.get(key);
            }
            map.put(key, valueOfString);
        }
        return map;
    }

    public static MappingConfiguration getFromJSONObject(JSONObject jsonObject) throws JSONException {
        MappingConfiguration configuration = new MappingConfiguration();
        if (jsonObject.has("trackEvent")) {
            configuration.addMappings(jsonObject.getJSONObject("trackEvent"));
        }
        if (jsonObject.has("trackPage")) {
            configuration.addMappings(jsonObject.getJSONObject("trackPage"));
        }

        // This loop visits every top-level key, including trackEvent and trackPage. getJSONObject
        // throws JSONException if any top-level value is not an object. An N entry under a key
        // already filled from a V block overwrites that entry.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String trackerKey = keys.next();
            JSONObject tracker = jsonObject.getJSONObject(trackerKey);
            if (tracker.has("N")) {
                JSONObject tempN = tracker.getJSONObject("N");
                configuration.mappingByTracker.put(trackerKey, toStringMap(tempN));
            }
        }
        return configuration;
    }

    public final void addMappings (JSONObject newMapping) throws  JSONException {
        // Every value inside V must be an object, or JSONException stops the whole parse. A
        // mapping without V adds nothing.
        if (newMapping.has("V")) {
            JSONObject namingObjects = newMapping.getJSONObject("V");
            Iterator<String> keys = namingObjects.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject oneNamingEvent = namingObjects.getJSONObject(key);
                mappingByTracker.put(key, toStringMap(oneNamingEvent));
            }
        }
    }

    public Map<String, Map<String, String>> getMappingByTracker() {
        return mappingByTracker;
    }

    @Override
    public String toString() {
        return "MappingConfiguration{" +
                "mappingByTracker=" + mappingByTracker +
                '}';
    }
}
