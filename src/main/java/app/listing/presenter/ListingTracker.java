/*
 * Turns listing screen events into analytics calls, taking the tracker, tab value and repositories
 * from an AdsSourceFactory that it gets by casting the AdsSourceObserver it holds. Events that
 * need the current search query load it through loadSearchState and hand the rest to an observer
 * on a new thread. Ad clicks first load the ad and pass it to AdClickConsumer. Several calls
 * report the tab value read from tabStore.retryCount at the moment of the call.
 */
package app.listing.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.ads.listing.source.AdClickConsumer;
import app.ads.listing.source.AdsSourceFactory;
import app.ads.listing.source.ListingErrorConsumer;
import app.ads.listing.source.api.AdsSourceObserver;
import app.listing.presenter.view.ListingEventListener;
import app.listing.tracking.AdTracker;
import app.listing.tracking.AdsViewObserver;
import app.listing.tracking.FavouriteAdObserver;
import app.listing.tracking.FavouriteSearchObserver;
import g.c.a.a.search.query.SearchQueryBuilder;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Objects;

public class ListingTracker implements ListingEventListener {
    /**
     * Expected to be an AdsSourceFactory. Every method casts it and fails with ClassCastException
     * otherwise.
     */
    public final AdsSourceObserver listingState;

    public ListingTracker(AdsSourceObserver listingState) {
        this.listingState = listingState;
    }

    @Override
    public void trackFavouriteRemoved(int listType, String adId) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        // Only list type 1 produces an event, and other types are ignored. A null tracker on the
        // factory throws before the event is sent.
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
    public void trackSearchSaved(boolean isFavourite, int listType, String adId, boolean fromMap, String sourceName) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        AdTracker adTracker = adsSourceFactory.repository;
        // The tab value is captured now, before the asynchronous search-state load completes.
        int currentListType = adsSourceFactory.tabStore.retryCount;
        Observable<SearchQueryBuilder> searchState = adTracker.loadSearchState();
        Scheduler scheduler = Schedulers.newThread();
        // The same new-thread scheduler is used for subscribing and observing, so the observer's
        // work runs off the caller's thread.
        searchState.observeOn(scheduler).subscribeOn(scheduler)
                .subscribe(new FavouriteSearchObserver(adTracker, currentListType, listType, adId, fromMap, sourceName, isFavourite));
    }

    @Override
    public void trackAdClicked(int adIndex, int touchPoint, String adId, int position) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        // The touchPoint argument lands in AdClickConsumer's action-type slot. 1 reports an
        // observed-ads click, 2 a seen-ads click, and any other value goes through the
        // search-state path. Load failures go to ListingErrorConsumer.
        adsSourceFactory.adRepository.loadAd(adId).compose(adsSourceFactory.trackingService.singleSchedulers)
                .subscribe(new AdClickConsumer(adsSourceFactory, adIndex, touchPoint, position),
                        new ListingErrorConsumer(adsSourceFactory));
    }

    @Override
    public void trackFiltersOpened(AdList adList, int listType) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        // The reported tab is the factory's stored value, and the last two arguments are passed
        // empty.
        adsSourceFactory.repository.trackSearchResults("more_filters", adsSourceFactory.tabStore.retryCount, adList, "", "");
    }

    @Override
    public void trackListingViewChange(AdList adList, int oldListType, int newListType) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        // Nothing is reported when the new type equals the stored tab value. Any old type other
        // than 0, 1 or 2 is reported as 0, and the new type is sent as its format name.
        if (newListType != adsSourceFactory.tabStore.retryCount) {
            AdTracker adTracker = adsSourceFactory.repository;
            // Tab position 0, 1, 2 is reported as 3, 2, 4.
            adTracker.trackSearchResults("listing_view_change",
                    oldListType != 0 ? oldListType != 1 ? oldListType != 2 ? 0 : 4 : 2 : 3,
                    adList, "", adTracker.listingFormatName(newListType));
        }
    }

    @Override
    public void trackFavouriteToggled(boolean cacheLoaded, int adsCount) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        AdTracker adTracker = adsSourceFactory.repository;
        int currentListType = adsSourceFactory.tabStore.retryCount;
        Observable<SearchQueryBuilder> searchState = adTracker.loadSearchState();
        Scheduler scheduler = Schedulers.newThread();
        searchState.observeOn(scheduler).subscribeOn(scheduler)
                .subscribe(new FavouriteAdObserver(adTracker, currentListType, adsCount, cacheLoaded));
    }

    @Override
    public void trackListingLeft(AdList adList) {
        AdsSourceFactory adsSourceFactory = (AdsSourceFactory) listingState;
        AdTracker adTracker = adsSourceFactory.repository;
        int currentListType = adsSourceFactory.tabStore.retryCount;
        // Page counts are copied out of the list now, so later changes to adList do not alter what
        // is reported.
        int totalPages = adList.totalPages;
        int page = adList.page;
        int totalAds = adList.totalAds;
        Observable<SearchQueryBuilder> searchState = adTracker.loadSearchState();
        Scheduler scheduler = Schedulers.newThread();
        searchState.observeOn(scheduler).subscribeOn(scheduler)
                .subscribe(new AdsViewObserver(adTracker, totalAds, page, totalPages, currentListType));
    }
}
