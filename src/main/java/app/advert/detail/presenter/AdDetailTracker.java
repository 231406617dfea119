/*
 * Holds what the detail fragment needs for tracking: the fragment host, the
 * RealEstateAdTrackerHelper, the location loader and the RemoteFlags instance. getLocation goes
 * through AdvertLocationLoader to the current search of the search repository. The same
 * preconditions apply, so the loader's localStore and its current search must be non-null.
 */
package app.advert.detail.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.helper.RealEstateAdTrackerHelper;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import app.advert.detail.load.AdvertLocationLoader;
import advert.detail.contract.AdDetailFragmentHost;
import app.remote.flags.RemoteFlags;

public class AdDetailTracker {

    public AdDetailFragmentHost view;
    public RealEstateAdTrackerHelper trackerHelper;
    public final AdvertLocationLoader loader;
    public final RemoteFlags eventTracker;

    public AdDetailTracker(AdDetailFragmentHost view,
                           RealEstateAdTrackerHelper trackerHelper,
                           AdvertLocationLoader loader,
                           RemoteFlags eventTracker) {
        this.view = view;
        this.trackerHelper = trackerHelper;
        this.loader = loader;
        this.eventTracker = eventTracker;
    }

    public LocationObject getLocation() {
        return loader.getLocation();
    }

}
