/*
 * Carries the result of mapping an event for one tracker: either the name and parameters to send,
 * or a flag saying the event is skipped.
 */
package com.solrarel.clm.clm_android_ninja_base.mappers;

import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class TrackingInfo {

    public String name;
    public Map<String, Object> params = new HashMap<>();
    public boolean shouldTrack = true;

    public TrackingInfo(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }

    /**
     * Leaves name null and params as an empty map; a null argument throws NullPointerException on
     * unboxing.
     */
    public TrackingInfo(Boolean shouldTrack) {
        this.shouldTrack = shouldTrack;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean shouldTrack() {
        return shouldTrack;
    }

    @Override
    public String toString() {
        return "TrackingInfo{" +
                "name='" + name + '\'' +
                ", params=" + StringUtils.mapToString(params) +
                ", shouldTrack=" + shouldTrack +
                '}';
    }
}
