/*
 * Holds the six collaborators passed to its constructor as public final fields and implements the
 * empty AdsSourceObserver marker interface; it declares no methods of its own.
 */
package app.ads.listing.source;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import app.ads.listing.source.api.AdsSourceObserver;
import app.advert.cache.AdvertListManager;
import app.listing.tracking.AdTracker;
import app.prefs.PreferencesStore;
import app.rx.SchedulerTransformers;
import search.storage.SearchRepository;

public class AdsSourceFactory implements AdsSourceObserver {

    public final AdTracker repository;

    public final PreferencesStore tabStore;

    public final AdvertListManager adRepository;

    public final BugTrackInterface bugTracker;

    public final SchedulerTransformers trackingService;

    public final SearchRepository preferences;

    /**
     * Every argument is stored as given, with no null checks or copying, so callers decide which
     * instances are shared.
     */
    public AdsSourceFactory(AdTracker repository,
                            PreferencesStore tabStore,
                            AdvertListManager adRepository,
                            BugTrackInterface bugTracker,
                            SchedulerTransformers trackingService,
                            SearchRepository preferences) {
        this.repository = repository;
        this.tabStore = tabStore;
        this.adRepository = adRepository;
        this.bugTracker = bugTracker;
        this.trackingService = trackingService;
        this.preferences = preferences;
    }

}
