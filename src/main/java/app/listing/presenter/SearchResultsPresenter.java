/*
 * Presents the ads listing by starting requests on the ads source and routing each result or error
 * to a consumer that updates the view. searchAds pairs with AlertsTipConsumer and
 * NoInternetConsumer, loadMore with AdListConsumer and HideLoadingConsumer, and subscribeToChanges
 * with ResetLoadingConsumer and ErrorConsumer. The loading flag is shared with those consumers:
 * markLoading sets it, doFinally and the consumers clear it, and loadMore refuses to start while
 * it is set. These three request subscriptions go into the shared CompositeDisposable.
 */
package app.listing.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import app.advert.detail.load.AdvertLocationLoader;
import app.gallery.model.GalleryCallback;
import app.gallery.model.GalleryMode;
import app.advert.contract.Succeedable;
import app.rx.SchedulerTransformers;
import app.storage.PreferencesHolder;
import app.detail.view.ListingAdsView;
import app.ads.listing.AdsListingFragment2;
import app.ads.listing.FlagSetterListener;
import app.ads.listing.source.api.AdsSource;
import app.listing.tracking.AdTracker;
import app.listing.tracking.ListingViewObserver;
import g.c.a.a.search.query.SearchQueryBuilder;
import g.c.a.a.search.query.UriHandler;

import common.util.AppUtils;

import java.util.ArrayList;

public class SearchResultsPresenter implements Succeedable {
    public final AdsSource adsRepository;
    public final AdvertLocationLoader locationRepository;
    /**
     * True while a searchAds or loadMore request is in flight; guards loadMore against overlapping
     * page loads.
     */
    public boolean loading;
    public final UriHandler trackingHelper;
    public GalleryCallback view;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public PreferencesHolder preferences;
    public SchedulerTransformers scheduling;
    /**
     * Set false on construction; AlertsTipConsumer shows the alerts prompt while it stays false.
     */
    public boolean tipShown;

    public SearchResultsPresenter(GalleryCallback view,
                           AdsSource adsSource,
                           AdvertLocationLoader locationStorage,
                           io.reactivex.disposables.CompositeDisposable disposables,
                           UriHandler trackingHelper,
                           PreferencesHolder preferences) {
        scheduling = new SchedulerTransformers();
        tipShown = false;
        this.view = view;
        adsRepository = adsSource;
        locationRepository = locationStorage;
        this.disposables = disposables;
        this.trackingHelper = trackingHelper;
        this.preferences = preferences;
    }

    @Override
    public boolean isSuccessful() {
        return loading;
    }

    /**
     * Attached means the view is set, added to its host, not being removed and marked visible to
     * the user; consumers skip view updates otherwise.
     */
    public final boolean isViewAttached() {
        return view != null && ((AdsListingFragment2) view).isAdded() && !((AdsListingFragment2) view).isRemoving() && ((AdsListingFragment2) view).getUserVisibleHint();
    }

    /**
     * The favourites refresh leaves the presenter's loading flag alone, because neither of its
     * consumers touches it.
     */
    public void subscribeToChanges() {
        disposables.add(
            adsRepository.refreshFavourites().compose(scheduling.singleSchedulers)
                .subscribe(new ResetLoadingConsumer(this), new ErrorConsumer(this))
        );
    }

    public io.reactivex.Single<Ad> loadAd(final String id) {
        return locationRepository.loadAd(id).compose(scheduling.singleSchedulers);
    }

    public AdList getAdList() {
        return adsRepository.getAdList();
    }

    public void searchAds(String listingFormat, boolean notificationStatus) {
        markLoading();
        if (isViewAttached()) {
            ((AdsListingFragment2) view).setLoading(true);
        }

        GalleryMode type = null;
        if (view != null) {
            type = ((AdsListingFragment2) view).getCurrentViewType();
        }

        // With no view, or a view reporting no mode, the page is requested in GalleryMode.MAP.
        if (type == null) {
            type = GalleryMode.MAP;
        }

        disposables.add(
            adsRepository.loadAdsPage(listingFormat, type, true)
                .compose(scheduling.singleSchedulers)
                .doFinally(this::clearLoading)
                .subscribe(new AlertsTipConsumer(this, notificationStatus),
                    new NoInternetConsumer(this))
        );
    }

    public int getLoadedAds() {
        return adsRepository.getTotalCount();
    }

    /**
     * Ignores the call while another request is in flight. The view must be set here, since it is
     * cast and used without an attachment check.
     */
    public void loadMore() {
        if (!loading) {
            markLoading();
            ((AdsListingFragment2) view).getAdsObservable().subscribe(new FlagSetterListener(true));
            disposables.add(
                adsRepository.loadAds(((AdsListingFragment2) view).getCurrentViewType())
                    .compose(scheduling.singleSchedulers)
                    .doFinally(this::clearLoading)
                    .subscribe(new AdListConsumer(this),
                        new HideLoadingConsumer(this))
            );
        }
    }

    public int getTotalAds() {
        return adsRepository.getAdCount();
    }

    public int getSearchType() {
        return adsRepository.getType();
    }

    /**
     * True only when the current list has a next page URL and more ads exist than are loaded. For
     * example, 120 total and 40 loaded gives true; 120 and 120 gives false.
     */
    public boolean hasMoreAds() {
        return AppUtils.hasText(getAdList().nextPageUrl) &&
            getTotalAds() > getLoadedAds();
    }

    /**
     * Marks loading and empties the stored ad list but starts no request, so the flag stays set
     * until something clears it.
     */
    public void refresh() {
        markLoading();
        if (isViewAttached()) {
            ((AdsListingFragment2) view).setLoading(true);
            ((AdsListingFragment2) view).getAdsObservable().subscribe((io.reactivex.functions.Consumer<ListingAdsView>) ListingAdsView::hideProgress);
        }
        adsRepository.clearAdList();
    }

    /**
     * Type 3 skips tracking. Otherwise page counts are read from the list now, and the tracker's
     * search state is observed on a new thread. There ListingViewObserver reports the counts with
     * the tip flag, view positions, list type and location. The view must be set for this branch.
     */
    public void trackSearchResults(AdList list, boolean showTip) {
        int type = adsRepository.getType();
        LocationObject location = locationRepository.getLocation();
        if (type != 3) {
            ArrayList<Integer> positions = ((AdsListingFragment2) view).positions;
            UriHandler trackingHelper = this.trackingHelper;
            AdTracker tracker = trackingHelper.handler;
            int totalPages = list.totalPages;
            int page = list.page;
            int totalAds = list.totalAds;
            int viewMode = trackingHelper.repository.listType;
            io.reactivex.Observable<SearchQueryBuilder> session = tracker.loadSearchState();
            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.newThread();
            session.observeOn(scheduler).subscribeOn(scheduler).subscribe(new ListingViewObserver(tracker, showTip, totalAds, page,
                    totalPages, positions, viewMode, location));
        }
    }

    public void clearLoading() {
        if (loading) {
            loading = false;
        }
    }

    public void markLoading() {
        if (!loading) {
            loading = true;
        }
    }
}
