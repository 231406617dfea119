/*
 * A callback contract through which parts report errors, with their class, code and tracker name,
 * and events with or without parameters.
 */
package com.solrarel.clm.clm_android_ninja_base.listener;

import java.util.Map;

/**
 * Lets library parts report events and errors back through Ninja.
 */
public interface OnEventListener {
    void trackError(String error, String className, String errorCode, String trackerName);

    void trackEvent(String eventName);

    void trackEvent(String eventName, Map<String, Object> parameters);
}
