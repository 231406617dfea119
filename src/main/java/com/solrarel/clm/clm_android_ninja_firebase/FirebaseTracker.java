/*
 * Wraps FirebaseAnalytics as a Tracker: the constructor fetches the Analytics instance and marks
 * the tracker initialized, and each tracked event is logged as one Analytics event named by
 * eventType.
 */
package com.solrarel.clm.clm_android_ninja_firebase;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;
import com.solrarel.clm.clm_android_ninja_base.trackers.Tracker;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.util.Map;

/**
 * Sends Ninja events to Firebase Analytics under the name and params the matrix maps for key "F".
 * It is registered only when the matrix lists "F" among its trackers.
 */
public class FirebaseTracker extends Tracker {

    public static final String KEY = "F";
    public final FirebaseAnalytics analytics;

    public FirebaseTracker(Application application) {
        analytics = FirebaseAnalytics.getInstance(application);
        isInitialized = true;
    }

    @Override
    public void track(String eventType, NinjaEvent event) {
        Bundle bundle = new Bundle();
        // Every param value is put in as a string through StringUtils.getValue, so numbers and
        // booleans reach Analytics as text; an event with no params logs an empty bundle.
        for (Map.Entry<String, Object> entry : event.getParams().entrySet()) {
            bundle.putString(entry.getKey(), StringUtils.getValue(entry.getValue()));
        }
        analytics.logEvent(eventType, bundle);
    }

    @Override
    public void flush() {
    }

    @Override
    public String getTrackerIdentifier() {
        return "";
    }

    @Override
    public String getKey() {
        return KEY;
    }
}
