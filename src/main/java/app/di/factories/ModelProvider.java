/*
 * Wraps the AdTracker from its provider in a new AdTrackingModel on every get() call. The module
 * is checked for null only after the tracker is obtained, so the tracker provider runs even when
 * that check fails.
 */
package app.di.factories;

import app.listing.tracking.AdTracker;
import app.realestate.mobile.core.tracking.ads.AdTrackingModel;

import java.util.Objects;

import javax.inject.Provider;

public final class ModelProvider implements Provider {
    public final Provider<AdTracker> adTrackerProvider;
    public final EmptyFactory23 module;

    public ModelProvider(EmptyFactory23 emptyFactory23, Provider<AdTracker> provider) {
        this.module = emptyFactory23;
        this.adTrackerProvider = provider;
    }

    @Override
    public Object get() {
        EmptyFactory23 emptyFactory23 = this.module;
        AdTracker adTracker = this.adTrackerProvider.get();
        Objects.requireNonNull(emptyFactory23);
        return new AdTrackingModel(adTracker);
    }
}
