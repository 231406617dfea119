/*
 * Reports a click on a loaded ad, picking the tracking call from the action type it was built
 * with. ListingTracker.trackAdClicked subscribes it to the result of loading the ad by id. accept
 * therefore receives the Ad and reads the tracker, tab value and current search location from the
 * shared AdsSourceFactory.
 */
package app.ads.listing.source;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import app.listing.tracking.AdClickObserver;
import app.listing.tracking.AdTracker;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class AdClickConsumer implements Consumer {
    public final AdsSourceFactory source;
    public final int position;
    public final int actionType;
    public final int adIndex;

    public AdClickConsumer(AdsSourceFactory source, int position, int actionType, int adIndex) {
        this.source = source;
        this.position = position;
        this.actionType = actionType;
        this.adIndex = adIndex;
    }

    @Override
    public final void accept(Object obj) {
        AdsSourceFactory adsSourceFactory = this.source;
        int position = this.position;
        int actionType = this.actionType;
        int adIndex = this.adIndex;
        Ad ad = (Ad) obj;
        AdTracker adTracker = adsSourceFactory.repository;
        // The tab value and location are read before the branch, so a null current search throws
        // here even for action types 1 and 2.
        int tabType = adsSourceFactory.tabStore.retryCount;
        LocationObject locationObject = adsSourceFactory.preferences.getCurrentSearch().getLocationObject();
        Objects.requireNonNull(adTracker);
        if (actionType == 1) {
            adTracker.trackAdClick(ad.id, "my_observed_ads", adIndex);
        } else if (actionType != 2) {
            // Any action type other than 1 or 2 needs the search state, so tracking finishes
            // asynchronously in AdClickObserver on a new thread.
            adTracker.loadSearchState().observeOn(io.reactivex.schedulers.Schedulers.newThread()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).subscribe(new AdClickObserver(adTracker, adIndex, tabType, position, ad, locationObject));
        } else {
            adTracker.trackAdClick(ad.id, "seen_ads_listing", adIndex);
        }
    }
}
