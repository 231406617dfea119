package app.listing.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.ads.listing.source.AdClickConsumer;
import app.ads.listing.source.AdsSourceFactory;
import app.ads.listing.source.ListingErrorConsumer;
import app.ads.listing.source.api.AdsSourceObserver;
import app.listing.presenter.view.ListingEventListener;
import app.listing.tracking.AdOpenedObserver;
import app.listing.tracking.AdTracker;
import app.listing.tracking.ListingLoadedObserver;
import app.listing.tracking.PageLoadedObserver;
import app.listing.tracking.model.SearchState;

import j.b.n_2;
import j.b.t;

import java.util.HashMap;
import java.util.Objects;

/**
 * Turns listing UI events into tracking calls. It expects listingState to be an AdsSourceFactory.
 */
public class ListingTracker implements ListingEventListener {
    public final AdsSourceObserver listingState;

    public ListingTracker(AdsSourceObserver listingState) {
        this.listingState = listingState;
    }

    @Override
    public void trackFavouriteDeleted(int listType, String adId) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        // Deletion is tracked only for list type 1. Other types send no event.
        if (listType == 1) {
            Objects.requireNonNull(adsSourceFactory.repository);
            HashMap map = new HashMap();
            map.put("event_type", "click");
            map.put("touch_point_page", "my_observed_ads");
            map.put("ad_id", adId);
            Ninja.trackEvent("favourite_ad_deleted", map);
        }
    }

    @Override
    public void trackAdClicked(boolean isFavourite, int listType, String adId, boolean fromMap, String sourceName) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        AdTracker adTracker = adsSourceFactory.repository;
        // tabStore.retryCount is read here as the current list type.
        int currentListType = adsSourceFactory.tabStore.retryCount;
        n_2<SearchState> searchState = adTracker.loadSearchState();
        t scheduler = j.b.f0.a.d_4;
        // The search state loads and is observed on the same scheduler, so the observer does not
        // run on the caller's thread.
        searchState.h(scheduler).k(scheduler)
                .a(new AdOpenedObserver(adTracker, currentListType, listType, adId, fromMap, sourceName, isFavourite));
    }

    @Override
    public void refreshAdPage(int adIndex, int touchPoint, String adId, int position) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        // Loads the ad first and then reports the click. A failure is only logged.
        adsSourceFactory.adRepository.getAd(adId).c(adsSourceFactory.schedulers.singleSchedulers)
                .k(new AdClickConsumer(adsSourceFactory, adIndex, touchPoint, position),
                        new ListingErrorConsumer(adsSourceFactory));
    }

    @Override
    public void trackMoreFilters(AdList adList, int listType) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        adsSourceFactory.repository.trackListingEvent("more_filters", adsSourceFactory.tabStore.retryCount, adList, "", "");
    }

    @Override
    public void trackListingViewChange(AdList adList, int oldListType, int newListType) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        // No event is sent when the new type already matches the current one.
        if (newListType != adsSourceFactory.tabStore.retryCount) {
            AdTracker adTracker = adsSourceFactory.repository;
            // Tab position 0, 1, 2 is reported as 3, 2, 4.
            adTracker.trackListingEvent("listing_view_change",
                    oldListType != 0 ? oldListType != 1 ? oldListType != 2 ? 0 : 4 : 2 : 3,
                    adList, "", adTracker.getListTypeName(newListType));
        }
    }

    @Override
    public void trackListingLoaded(boolean cacheLoaded, int adsCount) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        AdTracker adTracker = adsSourceFactory.repository;
        int currentListType = adsSourceFactory.tabStore.retryCount;
        n_2<SearchState> searchState = adTracker.loadSearchState();
        t scheduler = j.b.f0.a.d_4;
        searchState.h(scheduler).k(scheduler)
                .a(new ListingLoadedObserver(adTracker, currentListType, adsCount, cacheLoaded));
    }

    @Override
    public void trackPageLoaded(AdList adList) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        AdTracker adTracker = adsSourceFactory.repository;
        int currentListType = adsSourceFactory.tabStore.retryCount;
        int totalPages = adList.totalPages;
        int page = adList.page;
        int totalAds = adList.totalAds;
        n_2<SearchState> searchState = adTracker.loadSearchState();
        t scheduler = j.b.f0.a.d_4;
        searchState.h(scheduler).k(scheduler)
                .a(new PageLoadedObserver(adTracker, totalAds, page, totalPages, currentListType));
    }
}
