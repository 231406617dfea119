/*
 * Implements every BugTrackInterface method as an empty body, so initialization and logging calls
 * are accepted and dropped with no effect.
 */
package com.belvibex.verticals.realestate.bugtracker;

import app.model.ValueHolder;

/**
 * Mock bugtracker that does nothing.
 *
 */
public class MockCrashlyticsBugTracker implements BugTrackInterface {
    @Override
    public void log(final Exception throwable) {}

    @Override
    public void log(final String info) {}

    @Override
    public void initialize(final ValueHolder app_env) {}
}
