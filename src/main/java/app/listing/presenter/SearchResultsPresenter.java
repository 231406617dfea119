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
import app.tracking.events.SearchResultsTrackingObserver;
import app.tracking.listing.TrackingSession;
import g.c.a.a.search.query.UriHandler;

import common.util.AppUtils;

import java.util.ArrayList;

/**
 * Drives the ads listing: loading, paging, the reset subscription and search tracking. The loading
 * flag guards against overlapping page loads.
 */
public class SearchResultsPresenter implements Succeedable {
    public final AdsSource adsRepository;
    public final AdvertLocationLoader locationRepository;
    public boolean loading;
    public final UriHandler trackingHelper;
    public GalleryCallback view;
    public final j.b.b0.a disposables;
    public PreferencesHolder preferences;
    public SchedulerTransformers scheduling;
    public boolean tipShown;

    public SearchResultsPresenter(GalleryCallback view,
                           AdsSource adsSource,
                           AdvertLocationLoader locationStorage,
                           j.b.b0.a disposables,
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
        // Success here reports whether a load is in progress.
        return loading;
    }

    public final boolean isViewAttached() {
        // The view counts as attached only when it is added, not being removed and visible to the
        // user; consumers skip UI work otherwise.
        return view != null && ((AdsListingFragment2) view).isAdded() && !((AdsListingFragment2) view).isRemoving() && ((AdsListingFragment2) view).getUserVisibleHint();
    }

    public void subscribeToChanges() {
        // The subscription is added to the shared disposables, so it is disposed together with the
        // other requests.
        disposables.d(
            adsRepository.resetAds().c(scheduling.singleSchedulers)
                .k(new ResetLoadingConsumer(this), new ErrorConsumer(this))
        );
    }

    public j.b.u<Ad> loadAd(final String id) {
        return locationRepository.loadAd(id).c(scheduling.singleSchedulers);
    }

    public AdList getAdList() {
        return adsRepository.getAdList();
    }

    public void searchAds(String listingFormat, boolean notificationStatus) {
        markLoading();
        if (isViewAttached()) {
            ((AdsListingFragment2) view).showLoading(true);
        }

        // Falls back to the MAP gallery mode when there is no view or no current type.
        GalleryMode type = null;
        if (view != null) {
            type = ((AdsListingFragment2) view).getCurrentViewType();
        }

        if (type == null) {
            type = GalleryMode.MAP;
        }

        // clearLoading is passed to the finally-style wrapper, so the flag is cleared on success,
        // on error and on disposal.
        disposables.d(
            new j.b.d0.e.e.b<>(adsRepository.loadAdsPage(listingFormat, type, true)
                .c(scheduling.singleSchedulers),
                this::clearLoading)
                .k(new AlertsTipConsumer(this, notificationStatus),
                    new NoInternetConsumer(this))
        );
    }

    public int getLoadedAds() {
        return adsRepository.getTotalCount();
    }

    public void loadMore() {
        // Ignores calls while a load is running, so the same page is not requested twice.
        if (!loading) {
            markLoading();
            ((AdsListingFragment2) view).getAdsObservable().ifPresent(new FlagSetterListener(true));
            disposables.d(
                new j.b.d0.e.e.b<>(adsRepository.loadAds(((AdsListingFragment2) view).getCurrentViewType())
                    .c(scheduling.singleSchedulers),
                    this::clearLoading)
                    .k(new AdListConsumer(this),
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

    public boolean hasMoreAds() {
        // More ads exist only when a next page URL is present and the loaded count is below the
        // total.
        return AppUtils.hasText(getAdList().nextPageUrl) &&
            getTotalAds() > getLoadedAds();
    }

    public void refresh() {
        markLoading();
        if (isViewAttached()) {
            ((AdsListingFragment2) view).showLoading(true);
            ((AdsListingFragment2) view).getAdsObservable().ifPresent((j.b.c0.b<ListingAdsView>) ListingAdsView::hideProgress);
        }
        // Only clears the list; the reload itself has to be started by the caller.
        adsRepository.clearAdList();
    }

    public void trackSearchResults(AdList list, boolean showTip) {
        int type = adsRepository.getType();
        LocationObject location = locationRepository.getLocation();
        // Type 3 searches are not tracked.
        if (type != 3) {
            ArrayList<Integer> positions = ((AdsListingFragment2) view).positions;
            UriHandler trackingHelper = this.trackingHelper;
            AdTracker tracker = trackingHelper.tracker;
            int totalPages = list.totalPages;
            int page = list.page;
            int totalAds = list.totalAds;
            int viewMode = trackingHelper.settings.viewMode;
            j.b.n_2<TrackingSession> session = tracker.getSession();
            // The tracking session is read and observed on the same scheduler, away from the UI
            // thread.
            j.b.t scheduler = j.b.f0.a.d_4;
            session.h(scheduler).k(scheduler).a(new SearchResultsTrackingObserver(tracker, showTip, totalAds, page,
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
