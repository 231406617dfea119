/*
 * Returns a fresh AnalyticsTracker on every get(); the module is used only for a null check, which
 * throws NullPointerException if it is missing.
 */
package app.di.factories;

import app.analytics.tracker.AnalyticsTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class AnalyticsFactory implements Provider {

    public final AnalyticsModule module;

    public AnalyticsFactory(AnalyticsModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(module);
        return new AnalyticsTracker();
    }
}
