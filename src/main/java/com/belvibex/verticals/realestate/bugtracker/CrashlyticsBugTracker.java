package com.belvibex.verticals.realestate.bugtracker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.model.ValueHolder;

/**
 * Implementation of bugtracker for Crashlytics as a backend.
 *
 */
public class CrashlyticsBugTracker implements BugTrackInterface {
    @Override
    public void initialize(final ValueHolder app_env) {
        // Collection is enabled for every environment except "debug"
        Boolean collection_enabled = !app_env.value.equalsIgnoreCase("debug");
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(collection_enabled);
    }

    @Override
    public void log(final Exception throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    @Override
    public void log(final String info) {
        FirebaseCrashlytics.getInstance().log(info);
    }
}
