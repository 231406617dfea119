/*
 * Sends the listing page-view through Ninja.trackView once the saved search state arrives in
 * onNext. It reports paging, impressions, listing format, search filters and the observer's own
 * location. onSubscribe, onError and onComplete are empty, so nothing is tracked when the load
 * emits nothing.
 */
package app.listing.tracking;

import g.c.a.a.search.query.SearchQueryBuilder;
import common.util.AppUtils;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListingViewObserver implements Observer {

    public final AdTracker tracker;
    public final boolean myObservedAds;
    public final int resultCount;
    public final int pageNumber;
    public final int pageCount;
    public final List adImpressions;
    public final int listingFormat;
    public final LocationObject locationObject;

    public ListingViewObserver(AdTracker tracker, boolean myObservedAds,
                               int resultCount, int pageNumber, int pageCount, List adImpressions, int listingFormat, LocationObject locationObject
    ) {
        this.tracker = tracker;
        this.myObservedAds = myObservedAds;
        this.resultCount = resultCount;
        this.pageNumber = pageNumber;
        this.pageCount = pageCount;
        this.adImpressions = adImpressions;
        this.listingFormat = listingFormat;
        this.locationObject = locationObject;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        SearchQueryBuilder searchQueryBuilder = (SearchQueryBuilder) value;

        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "pv");
        // Only the observed-ads screen sets touch_point_page; the plain listing leaves it out.
        if (myObservedAds) {
            realParams.put("touch_point_page", "my_observed_ads");
        }
        tracker.putResultCount(resultCount, realParams);
        // page_nb is 0 whenever there are no results, whatever page number was given.
        realParams.put("page_nb", resultCount <= 0 ? 0 : pageNumber);
        if (pageCount > 0) {
            realParams.put("page_count", pageCount);
        }
        // A null or empty impression list is reported as an empty list, so the key is always
        // present.
        realParams.put("ad_impressions", !AppUtils.isNotEmpty(adImpressions) ? Collections.emptyList() : adImpressions);
        tracker.putListingFormat(listingFormat, realParams);
        tracker.putSearchFilters(searchQueryBuilder, realParams);
        // Runs after putSearchFilters, so the street id from this observer's location replaces the
        // one taken from the search.
        SearchQueryBuilder.putStreetId(realParams, locationObject);
        AppUtils.putLocation(realParams, locationObject);
        Ninja.trackView("listing", realParams);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
