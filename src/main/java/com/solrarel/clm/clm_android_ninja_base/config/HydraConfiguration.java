/*
 * Reads event-trigger and queue settings from the inherited config object, on top of whatever the
 * superclass constructor parses. Any integer key that is absent keeps its field default. The
 * constructor is the only place these fields are filled, and the getters return them as stored.
 * toString also prints streamName, errorStreamName and params, which come from the superclass.
 */
package com.solrarel.clm.clm_android_ninja_base.config;

import com.solrarel.clm.clm_android_ninja_base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HydraConfiguration extends CustomConfiguration{
    /**
     * The three lists start empty, but when config is present each one is replaced by whatever
     * JsonUtils.getArrayForKey returns for its key.
     */
    public List<String> triggeredEvents = new ArrayList<>();
    public List<String> knownParams = new ArrayList<>();
    public List<String> eventsWithReferrer = new ArrayList<>();
    /**
     * These defaults apply when config is null or lacks the matching key. For example, a config of
     * {"max_queue_size": 500} leaves triggerTime at 30 and triggerQueueSize at 150.
     */
    public int triggerTime = 30;
    public int triggerQueueSize = 150;
    public int maxQueueSize = 300;

    public HydraConfiguration (JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // The superclass constructor has already run, so config is the inherited field as it left
        // it. When config is null, every field keeps its initializer.
        if (config != null) {
            triggeredEvents = JsonUtils.getArrayForKey(config, "triggeredEvents");
            // Each integer is read only when its key exists. getInt throws JSONException on a
            // value it can't read as a number, and that exception escapes the constructor.
            if(config.has("trigger_queue_size")) {
                triggerQueueSize = config.getInt("trigger_queue_size");
            }
            if(config.has("max_queue_size")) {
                maxQueueSize = config.getInt("max_queue_size");
            }
            knownParams = JsonUtils.getArrayForKey(config, "knownParameters");
            eventsWithReferrer = JsonUtils.getArrayForKey(config, "eventsWithReferrer");
            if (config.has("trigger_time")) {
                triggerTime = config.getInt("trigger_time");
            }
        }
    }

    public List<String> getEventsWithReferrer() {
        return eventsWithReferrer;
    }

    public List<String> getKnownParams() {
        return knownParams;
    }

    public int getMaxQueueSize() {
        return maxQueueSize;
    }

    public int getTriggerQueueSize() {
        return triggerQueueSize;
    }

    public int getTriggerTime() {
        return triggerTime;
    }

    public List<String> getTriggeredEvents() {
        return triggeredEvents;
    }

    @Override
    public String toString() {
        return "HydraConfiguration{" +
                "triggeredEvents=" + triggeredEvents +
                ", knownParams=" + knownParams +
                ", eventsWithReferrer=" + eventsWithReferrer +
                ", triggerTime=" + triggerTime +
                ", triggerQueueSize=" + triggerQueueSize +
                ", maxQueueSize=" + maxQueueSize +
                ", streamName='" + streamName + '\'' +
                ", errorStreamName='" + errorStreamName + '\'' +
                ", params=" + params +
                '}';
    }
}
