/*
 * Turns an event and its parameters into what one tracker should receive, using a shared table of
 * NameMapping entries keyed by both parameter names and event names. getTrackingInfo renames and
 * filters each parameter for the tracker, then picks the event name or marks the event as not
 * tracked, and returns the result as a TrackingInfo. setMappings must run first, because the table
 * starts empty and nothing is renamed until it is filled.
 */
package com.solrarel.clm.clm_android_ninja_base.mappers;

import com.solrarel.clm.clm_android_ninja_base.data.domain.NameMapping;
import com.solrarel.clm.clm_android_ninja_base.trackers.Tracker;

import java.util.HashMap;
import java.util.Map;

public class MappingManager {

    /**
     * Created lazily by getInstance, without locking.
     */
    public static MappingManager instance;

    public Map<String, NameMapping> mappings = new HashMap<>();

    public static MappingManager getInstance() {
        if (instance == null) {
            instance = new MappingManager();
        }
        return instance;
    }

    public void setMappings(Map<String, NameMapping> mappings) {
        // Keeps the caller's map itself, so later changes to that map change the lookups here.
        this.mappings = mappings;
    }

    public TrackingInfo getTrackingInfo(String eventKey, Tracker tracker, String eventName, Map<String, Object> params) throws Exception {
        HashMap<String, Object> trackingParams = new HashMap<>();

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            String name;
            String trackerKey = tracker.getKey();
            // A key with a name mapped for this tracker is renamed; for example, "cityId" mapped
            // to "city" for the tracker's key is stored as "city". Any other key keeps its own
            // name.
            if (mappings.containsKey(key) && mappings.get(key).containsNameByTracker(trackerKey)) {
                name = mappings.get(key).getNameByTracker(trackerKey);
            } else {
                name = key;
            }

            Object shouldTrack = false;
            trackerKey = tracker.getKey();
            if (mappings.containsKey(key) && mappings.get(key).containsNameByTracker(trackerKey)) {
                shouldTrack = mappings.get(key).getNameByTracker(trackerKey);
                if (shouldTrack == null) {
                    shouldTrack = false;
                }
            } else if (tracker.shouldAddParamByDefault()) {
                shouldTrack = true;
            }
            // Only a Boolean false skips the pair. A mapped name is not a Boolean, so the pair is
            // kept, while unmapped keys are kept only when the tracker adds parameters by default.
            if (shouldTrack instanceof Boolean && !((Boolean) shouldTrack)) {
                continue;
            }
            trackingParams.put(name, value);
        }

        TrackingInfo trackingInfo;

        // If the event has a mapping but no name for this tracker, it falls back to the same
        // default rule as an unmapped event.
        if (mappings.containsKey(eventName)) {
            String name = mappings.get(eventName).getNameByTracker(tracker.getKey());
            if (name != null) {
                trackingInfo = new TrackingInfo(name, trackingParams);
            } else if (tracker.shouldTrackEventByDefault()) {
                trackingInfo = new TrackingInfo(eventName, trackingParams);
            } else {
                trackingInfo = new TrackingInfo(false);
            }
        } else if (tracker.shouldTrackEventByDefault()) {
            trackingInfo = new TrackingInfo(eventName, trackingParams);
        } else {
            trackingInfo = new TrackingInfo(false);
        }

        return trackingInfo;
    }
}
