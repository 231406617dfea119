/*
 * Wraps the provided AdTracker in a new AdOrderTrackingModel each time get() is called. The
 * tracker is fetched before the module's null check, so its provider runs even if that check then
 * throws.
 */
package app.di.factories;

import app.realestate.mobile.core.tracking.ads.AdOrderTrackingModel;
import app.listing.tracking.AdTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class OrderModelProvider implements Provider {
    public final Provider<AdTracker> adTrackerProvider;
    public final EmptyFactory23 module;

    public OrderModelProvider(EmptyFactory23 emptyFactory23, Provider<AdTracker> provider) {
        this.module = emptyFactory23;
        this.adTrackerProvider = provider;
    }

    @Override
    public Object get() {
        EmptyFactory23 emptyFactory23 = this.module;
        AdTracker adTracker = this.adTrackerProvider.get();
        Objects.requireNonNull(emptyFactory23);
        return new AdOrderTrackingModel(adTracker);
    }
}
