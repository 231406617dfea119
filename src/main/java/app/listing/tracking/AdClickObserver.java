/*
 * Sends one ad_click event for a tapped listing ad once it is handed the saved search state as a
 * SearchQueryBuilder in onNext. The constructor captures the ad, its position, the listing format,
 * the result count and a location. onNext merges these with the search filters through the
 * AdTracker helpers and then fires the event. onSubscribe, onError and onComplete are empty, so a
 * search load that emits nothing sends no event.
 */
package app.listing.tracking;

import g.c.a.a.search.query.SearchQueryBuilder;
import common.util.AppUtils;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AdClickObserver implements Observer {

    public final AdTracker tracker;
    public final int adPosition;
    public final int listingFormat;
    public final int resultCount;
    public final Ad ad;
    public final LocationObject locationObject;

    public AdClickObserver(AdTracker tracker, int adPosition, int listingFormat, int resultCount, Ad ad,
                           LocationObject locationObject) {
        this.tracker = tracker;
        this.adPosition = adPosition;
        this.listingFormat = listingFormat;
        this.resultCount = resultCount;
        this.ad = ad;
        this.locationObject = locationObject;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        // The cast assumes the upstream emits SearchQueryBuilder values, as
        // AdTracker.loadSearchState does; any other value throws ClassCastException here.
        SearchQueryBuilder searchQueryBuilder = (SearchQueryBuilder) value;

        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("ad_position", adPosition);

        tracker.putListingFormat(listingFormat, realParams);
        tracker.putResultCount(resultCount, realParams);

        if (AppUtils.hasText("listing")) {
            realParams.put("touch_point_page", "listing");
        }

        tracker.putSearchFilters(searchQueryBuilder, realParams);
        // Because this runs after putSearchFilters, the ad's own cat_l1_id, cat_l1_name and
        // business replace the values taken from the search, since HashMap.put overwrites existing
        // keys.
        tracker.putAdDetails(ad, realParams);
        AppUtils.putLocation(realParams, locationObject);

        Ninja.trackEvent("ad_click", realParams);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
