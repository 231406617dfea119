/*
 * Copies a JSON array of strings out of an object into a Java list.
 */
package com.solrarel.clm.clm_android_ninja_base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * The strings of the array under key, in a new mutable list; empty when the key is missing.
     */
    public static List<String> getArrayForKey(JSONObject json, String key) throws JSONException {
        List<String> list = new ArrayList<>();
        if (json.has(key)) {
            // If the key is present but its value is not an array, JSONException goes to the
            // caller.
            JSONArray array = json.getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }
}
