/*
 * Holds the AdTracker given at construction in a final field, so it never changes.
 */
package app.realestate.mobile.core.tracking.ads;

import app.listing.tracking.AdTracker;

/** Ad tracking bound in the app graph; reports through the ad tracker. */
public class AdNetworkTrackingModel {
    public final AdTracker tracker;

    public AdNetworkTrackingModel(AdTracker tracker) {
        this.tracker = tracker;
    }
}
