package com.belvibex.verticals.realestate.bugtracker;

import app.model.ValueHolder;

/**
 * Interface for bugtracking services.
 *
 */
public interface BugTrackInterface {
    /**
     * logs a exception.
     */
    void log(final Exception throwable);

    /**
     * logs a string.
     */
    void log(final String info);
    /**
     * Called once with the build environment value before any logging, so the implementation can
     * decide whether reports are collected.
     */
    void initialize(final ValueHolder app_env);
}
