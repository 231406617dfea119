package app.advert.detail.presenter;

import app.advert.cache.AdvertListManager;
import app.advert.detail.load.AdvertLoader;
import advert.detail.contract.AdDetailCallbacks;
import app.listing.tracking.AdTracker;
import app.rx.SchedulerTransformers;
import search.storage.SearchRepository;

/**
 * Builds its own AdvertLoader from the given manager and store instead of taking one.
 */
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
        // The loader reports an error on each load if localAdvertsManager is null.
        this.loader = new AdvertLoader(localAdvertsManager, localStore);
        this.schedulerProvider = schedulerProvider;
    }

}
