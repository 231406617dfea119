/*
 * Holds the AdTracker given at construction in a final field; it never changes.
 */
package app.realestate.mobile.core.tracking.ads;

import app.listing.tracking.AdTracker;

/** Ad tracking bound in the app graph; reports through the ad tracker. */
public class AdTrackingModel {
    public final AdTracker tracker;

    public AdTrackingModel(AdTracker tracker) {
        this.tracker = tracker;
    }
}
