/*
 * Bridge methods for page scripts: each call turns the params JSON text into a map and passes it
 * to Ninja with the event or view name.
 */
package com.solrarel.clm.clm_android_ninja_base.webview;

import android.webkit.JavascriptInterface;

import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * "NinjaAndroid" in a registered web view: pages track events and views with a JSON object of
 * params.
 */
public class NinjaJSInterface {

    @JavascriptInterface
    public void trackEvent(String eventName, String params) {
        Ninja.trackEvent(eventName, toMap(params));
    }

    @JavascriptInterface
    public void trackView(String viewName, String params) {
        Ninja.trackView(viewName, toMap(params));
    }

    public static Map<String, Object> toMap(String params) {
        Map<String, Object> map = new HashMap<>();
        // Null or empty params give an empty map, so scripts may leave them out.
        if (params == null || params.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep their JSON types: numbers stay numbers, and nested objects or arrays
                // stay JSONObject or JSONArray.
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            Logger.e("NinjaJSInterface", e);
        }
        return map;
    }
}
