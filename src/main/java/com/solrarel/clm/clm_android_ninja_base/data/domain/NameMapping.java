/*
 * Wraps a map from tracker name to name and answers membership and lookup by tracker. The
 * constructor stores the given map by reference, so later changes to that map show up here.
 */
package com.solrarel.clm.clm_android_ninja_base.data.domain;

import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public class NameMapping {
    public Map<String, String> mappingsByTracker;

    public NameMapping(Map<String, String> mappingsByTracker) {
        this.mappingsByTracker = mappingsByTracker;
    }

    public boolean containsNameByTracker(String tracker) {
        return mappingsByTracker.containsKey(tracker);
    }

    // Returns null when the tracker has no entry.
    public String getNameByTracker(String tracker) {
        return mappingsByTracker.get(tracker);
    }

    @Override
    public String toString() {
        return "NameMapping{" +
                "mappingsByTracker=" + mappingsByTracker +
                '}';
    }

}
