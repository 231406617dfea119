/*
 * String helpers for logging and URL building: trimming, stack-trace capture, a one-line form of
 * tracking events, joining URL parts, and list and map dumps. Event output goes through getValue,
 * which turns lists and maps into JSON with the shared Gson instance and other values into
 * toString.
 */
package com.solrarel.clm.clm_android_ninja_base.utils;

import com.google.gson.JsonIOException;
import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringUtils {
    /**
     * Null or whitespace-only input gives "", and anything else is trimmed, so "  a " becomes "a".
     */
    public static String trimOrEmpty(String value) {
        return value == null || value.trim().equals("") ? "" : value.trim();
    }

    public static String getErrorString(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String stringException = sw.toString();
        return stringException;
    }

    /**
     * Internal params are put over the regular ones, so an internal entry replaces a regular entry
     * with the same key.
     */
    public static String getEventPrettyPrint(NinjaEvent nEvent) {
        String eventName = nEvent.getEventName();
        Map<String, Object> params = nEvent.getParams();
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.putAll(nEvent.getInternalParams());

        return getEventPrettyPrint(eventName, params);
    }

    /**
     * Each entry becomes "&key=value" in map iteration order; event "open" with {a=1} gives
     * "Tracking [eventName=open&a=1]".
     */
    public static String getEventPrettyPrint(String eventName, Map<String, Object> clickStreamParams) {
        if (clickStreamParams == null) {
            return "Tracking [eventName=" + eventName + "with no params]";
        } else {
            String params = "";
            Set<Map.Entry<String, Object>> entries = clickStreamParams.entrySet();
            for (Map.Entry entry: entries){
                if (entry != null) {
                    params += "&" + entry.getKey() + "=" + getValue(entry.getValue());
                }
            }
            return "Tracking [eventName=" + eventName + params + "]";
        }
    }

    /**
     * Shared by every getValue call; Gson instances are thread-safe.
     */
    public static Gson gson = new Gson();

    /**
     * Null gives "", and a list of "a" and "b" gives ["a","b"].
     */
    public static String getValue(Object value) {
        if (value == null) return "";
        String stringValue;
        if (value instanceof List || value instanceof Map){
            // lists and maps are serialised as JSON
            Class<?> type = value.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(value, type, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            stringValue = writer.toString();
        } else {
            stringValue = value.toString();
        }
        return stringValue;
    }

    public static String joinUrl(String a, String b) {
        String c = trimOrEmpty(a);
        String d = trimOrEmpty(b);
        if (c.endsWith("/") && d.startsWith("/")) {
            return c.substring(0, c.length() - 1) + d;
        } else if (c.endsWith("/") && !d.startsWith("/")) {
            return c + d;
        } else {
            return !c.endsWith("/") && d.startsWith("/") ? c + d : c + "/" + d;
        }
    }

    /**
     * Each item is followed by " - ", so ["a","b"] gives "a - b - ", and an empty list gives "".
     */
    public static String listToString(List<String> list) {
        String text = "";
        if (list == null) {
            return "NULL";
        } else {
            for (String value : list) {
                text = text + value + " - ";
            }
            return text;
        }

    }

    /**
     * Writes one "key -> value" line per entry, each ending in a newline and a space; null values
     * show as "NULL".
     */
    public static <T> String mapToString(Map<String, T> values) {
        String text = "";
        if (values == null) {
            return "NULL";
        } else {
            for (String key : values.keySet()) {
                text = text.concat(key + " -> " + (values.get(key) != null ? values.get(key).toString() : "NULL") + "\n ");
            }
        }
        return text;
    }

}
