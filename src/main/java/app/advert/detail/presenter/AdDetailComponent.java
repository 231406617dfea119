/*
 * Bundles the detail screen's host, ad tracker, view animator, search repository, app config,
 * schedulers and RTB tracker. The refresh consumers reach the host through presenterFactory.
 */
package app.advert.detail.presenter;

import advert.detail.contract.AdDetailHost;
import app.animation.ViewAnimator;
import app.model.search.AppConfig;
import app.listing.tracking.AdTracker;
import app.rx.SchedulerTransformers;
import search.storage.SearchRepository;
import app.tracking.rtb.RtbTracker;

public class AdDetailComponent {

    public AdDetailHost presenterFactory;
    public AdTracker router;
    public ViewAnimator preferenceStore;
    public SearchRepository localStore;
    public AppConfig appConfig;
    public SchedulerTransformers schedulers;
    public RtbTracker settings;
    // The same dependencies under the names the detail screen and its consumers read.
    public AdDetailHost view;
    public AdTracker adTracker;
    public ViewAnimator viewAnimator;
    public SearchRepository searchRepository;
    public RtbTracker rtbTracker;

    public AdDetailComponent(final AdDetailHost presenterFactory,
                             final AdTracker router,
                             final ViewAnimator preferenceStore,
                             final SearchRepository localStore,
                             final AppConfig appConfig,
                             final SchedulerTransformers schedulers,
                             final RtbTracker settings) {
        this.presenterFactory = presenterFactory;
        this.router = router;
        this.preferenceStore = preferenceStore;
        this.localStore = localStore;
        this.appConfig = appConfig;
        this.schedulers = schedulers;
        this.settings = settings;
        // Each second name is given the same reference as its partner, so the pairs start equal.
        // All fields are public and non-final, so reassigning one later does not change the other.
        this.view = presenterFactory;
        this.adTracker = router;
        this.viewAnimator = preferenceStore;
        this.searchRepository = localStore;
        this.rtbTracker = settings;
    }

}
