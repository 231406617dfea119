/*
 * Holds the runtime settings of the Hydra tracker. The user agent, context and environment come
 * from ClientConfig; the rest are stream names for normal, error and survey events, event and
 * parameter lists, and batching timing and queue sizes. Callers set streamType and then call
 * getStreamName to get the stream for that kind of event. The setters for the lists skip empty and
 * repeated entries, and the lists are queried by exact string match.
 */
package com.solrarel.clm.clm_android_ninja_base.config;

import android.content.Context;
import android.text.TextUtils;

import com.solrarel.clm.clm_android_ninja_base.ClientConfig;
import com.solrarel.clm.clm_android_ninja_base.Env;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class HydraConfig {
    public final String userAgent;
    public final Context context;
    public final Env environment;
    public StreamType streamType;
    public String streamName;
    public String errorStreamName;
    public String surveyStreamName;
    public List<String> triggeredEvents;
    public List<String> knownParams;
    public List<String> eventsWithReferrer;
    public int triggerTimeSeconds;
    public int triggerQueueSize;
    public int maxQueueSize;
    public Map<String, String> hydraParams;

    public HydraConfig(ClientConfig clientConfig) {
        this.hydraParams = new HashMap<>();
        this.streamType = StreamType.EVENT;
        this.streamName = "";
        this.errorStreamName = "";
        this.surveyStreamName = "";
        this.triggeredEvents = new ArrayList<>();
        this.knownParams = new ArrayList<>();
        this.eventsWithReferrer = new ArrayList<>();
        // Defaults are a trigger time of 30 seconds, a trigger queue of 150 and a max queue of
        // 300, until the setters change them.
        this.triggerTimeSeconds = 30;
        this.triggerQueueSize = 150;
        this.maxQueueSize = 300;

        // A null app version gives the fixed user agent "Android-Undefined".
        this.userAgent = clientConfig.getAppVersionValue() != null ? clientConfig.getAppVersionValue() : "Android-Undefined";
        context = clientConfig.getContext();
        environment = clientConfig.getEnvironment();

        // Lowercased with Locale.ENGLISH so the result does not depend on the device locale; for
        // example, "MyStream" becomes "mystream".
        streamName = clientConfig.getStreamName().toLowerCase(Locale.ENGLISH);
    }

    public Context getContext() {
        return this.context;
    }

    public String getStreamName() {
        // The error and survey streams fall back to the main stream name when their own name is
        // null or empty. For example, type ERROR with errorStreamName "" returns streamName.
        if (this.streamType == StreamType.ERROR && errorStreamName != null && !errorStreamName.equals("")) {
            return errorStreamName;
        } else if (this.streamType == StreamType.SURVEY && surveyStreamName != null && !surveyStreamName.equals("")) {
            return surveyStreamName;
        } else {
            return streamName;
        }
    }

    /**
     * Stores the name as given, while the error and survey setters lowercase theirs.
     */
    public void setStreamName(String streamName) {
        this.streamName = streamName;

    }

    public void setErrorStreamName(String streamName) {
        this.errorStreamName = streamName.toLowerCase(Locale.ENGLISH);
    }

    public String getSurveyStreamName() {
        return surveyStreamName;
    }

    public void setSurveyStreamName(String streamName) {
        this.surveyStreamName = streamName.toLowerCase(Locale.ENGLISH);
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Env getEnvironment() {
        return environment;
    }

    public boolean isEventTriggering(String event) {
        return triggeredEvents.contains(event);
    }

    public boolean shouldTrackWithReferrer(String eventName) {
        return eventsWithReferrer.contains(eventName);
    }

    public void addTriggeredEvents(List<String> events) throws JSONException {
        // Replaces the whole list and drops empty and repeated names, so [a, "", a, b] becomes [a,
        // b].
        triggeredEvents.clear();
        for (String event : events) {
            if (!TextUtils.isEmpty(event) && !triggeredEvents.contains(event)) {
                triggeredEvents.add(event);
            }
        }
    }

    public void setKnownParams(List<String> knownParams) throws JSONException {
        // The six base keys are the values of NinjaInternal's VERSION, DEVICE_TOKEN, GA_ID,
        // COUNTRY, NINJA_VERSION and MATRIX_VERSION, and they always come first. The given names
        // follow, without empty or repeated ones.
        this.knownParams.clear();
        this.knownParams.add("v");
        this.knownParams.add("dt");
        this.knownParams.add("gaid");
        this.knownParams.add("cC");
        this.knownParams.add("ninjaVer");
        this.knownParams.add("mv");

        for (String knownParam : knownParams) {
            if (!TextUtils.isEmpty(knownParam) && !this.knownParams.contains(knownParam)) {
                this.knownParams.add(knownParam);
            }
        }
    }

    public void setEventsWithReferrer(List<String> eventsWithReferrer) throws JSONException {
        // Unlike the two setters above, this list is not cleared first, so names from earlier
        // calls are kept and new ones are only appended.
        for (String eventWithReferrer : eventsWithReferrer) {
            if (!TextUtils.isEmpty(eventWithReferrer) && !this.eventsWithReferrer.contains(eventWithReferrer)) {
                this.eventsWithReferrer.add(eventWithReferrer);
            }
        }
    }

    public List<String> getKnownParams() {
        return knownParams;
    }

    public void setTriggerTime(int triggerTimeSeconds) {
        this.triggerTimeSeconds = triggerTimeSeconds;
    }

    public int getTriggerTimeInMillis() {
        // Converts seconds to milliseconds; for example, the default 30 gives 30000.
        return triggerTimeSeconds * 1000;
    }

    public void setTriggerQueueSize(int triggerQueueSize) {
        this.triggerQueueSize = triggerQueueSize;
    }

    public int getTriggerQueue() {
        return triggerQueueSize;
    }

    public void setMaxQueueSize(int maxQueueSize) {
        this.maxQueueSize = maxQueueSize;
    }

    public int getMaxQueue() {
        return maxQueueSize;
    }

    public void setHydraParams(Map<String, String> hydraParams) {
        // Keeps the caller's map itself, so later changes to that map are seen here.
        this.hydraParams = hydraParams;
    }

    public Map<String, String> getHydraParams() {
        return hydraParams;
    }
}
