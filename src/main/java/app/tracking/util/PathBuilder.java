/*
 * Fills a HashMap from alternating arguments: even positions are keys and odd positions are
 * values. The tracker argument is never read.
 */
package app.tracking.util;

import app.listing.tracking.AdTracker;

import java.util.HashMap;

/**
 * Builds a tracking event's properties from key, value pairs.
 */
public final class PathBuilder {

    private PathBuilder() {
    }

    public static HashMap<String, Object> createTrackingMap(AdTracker tracker, String... keysAndValues) {
        HashMap<String, Object> properties = new HashMap<>();
        // A trailing key without a value is dropped, so ("a","1","b") gives {a=1}. A repeated key
        // keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            properties.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return properties;
    }
}
