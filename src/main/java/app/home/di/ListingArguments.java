/*
 * Pairs an AdTracker and an RtbTracker in public, reassignable fields stored under the names
 * preferences and navigator.
 */
package app.home.di;

import app.listing.tracking.AdTracker;
import app.tracking.rtb.RtbTracker;

public class ListingArguments {

    public AdTracker preferences;

    public RtbTracker navigator;

    public ListingArguments(AdTracker preferences,
                            RtbTracker navigator) {
        this.preferences = preferences;
        this.navigator = navigator;
    }

}
