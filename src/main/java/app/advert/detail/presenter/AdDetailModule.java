/*
 * Drives the gallery on the detail screen: it forwards transition, toolbar and gallery calls to
 * the AdDetailCallbacks. On back press it loads the advert only to report the gallery close
 * through AdTracker. It builds its own AdvertLoader from the manager and search repository it is
 * given.
 */
package app.advert.detail.presenter;

import app.advert.cache.AdvertListManager;
import app.advert.detail.load.AdvertLoader;
import advert.detail.contract.AdDetailCallbacks;
import app.listing.tracking.AdTracker;
import app.rx.SchedulerTransformers;
import search.storage.SearchRepository;

public class AdDetailModule {

    public AdDetailCallbacks viewFactory;
    public AdTracker router;
    public AdvertLoader loader;
    public SchedulerTransformers schedulerProvider;

    public AdDetailModule(AdDetailCallbacks viewFactory,
                          AdTracker router,
                          AdvertListManager localAdvertsManager,
                          SearchRepository localStore,
                          SchedulerTransformers schedulerProvider) {
        this.viewFactory = viewFactory;
        this.router = router;
        this.loader = new AdvertLoader(localAdvertsManager, localStore);
        this.schedulerProvider = schedulerProvider;
    }

    public void setUpTransitions() {
        viewFactory.setUpTransitions();
    }

    /**
     * Shows the gallery when the intent names an advert; without one there is nothing to show.
     */
    public void parseAdIfIntentContainsOne(boolean hasAdvert) {
        if (hasAdvert) {
            viewFactory.showGallery();
        } else {
            viewFactory.closeGallery();
        }
    }

    /**
     * A false flag leaves the toolbar untouched.
     */
    public void setupToolbar(boolean hasToolbar) {
        if (hasToolbar) {
            viewFactory.setupToolbar();
        }
    }

    /**
     * Tracks the gallery closing for the advert once it is loaded, and closes the screen.
     */
    public void onBackPress(String advertId) {
        // closeGallery does not wait for the load, so the screen closes whether the load succeeds
        // or fails. A failed load is dropped by IgnoreErrorConsumer and no close is tracked.
        loader.loadAd(advertId)
            .compose(schedulerProvider.singleSchedulers)
            .subscribe(new AdLoadedConsumer(this), IgnoreErrorConsumer.instance);
        viewFactory.closeGallery();
    }

}
