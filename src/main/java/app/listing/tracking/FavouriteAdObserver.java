/*
 * Records adding or removing a favourite ad from the listing once the saved search state arrives
 * in onNext. The event carries the listing format, the result count and the search filters, all
 * written by AdTracker helpers. onSubscribe, onError and onComplete are empty.
 */
package app.listing.tracking;

import g.c.a.a.search.query.SearchQueryBuilder;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FavouriteAdObserver implements Observer {

    public final AdTracker tracker;
    public final int listingFormat;
    public final int resultCount;
    public final boolean isFavourite;

    public FavouriteAdObserver(AdTracker tracker, final int listingFormat, final int resultCount, final boolean isFavourite
    ) {
        this.tracker = tracker;
        this.listingFormat = listingFormat;
        this.resultCount = resultCount;
        this.isFavourite = isFavourite;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        SearchQueryBuilder searchQueryBuilder = (SearchQueryBuilder) value;

        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");

        tracker.putListingFormat(listingFormat, realParams);
        tracker.putResultCount(resultCount, realParams);
        tracker.putSearchFilters(searchQueryBuilder, realParams);
        // true sends favourite_ad_click and false sends favourite_ad_deleted, with the same keys
        // either way.
        Ninja.trackEvent(isFavourite ? "favourite_ad_click" : "favourite_ad_deleted", realParams);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
