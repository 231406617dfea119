/*
 * Sends an ads_view impression event for a page of listing results when handed the saved search
 * state in onNext. The constructor captures the counts and the listing format. onNext combines
 * them with the search filters through AdTracker helpers. onSubscribe, onError and onComplete are
 * empty, so an empty search load tracks nothing.
 */
package app.listing.tracking;

import g.c.a.a.search.query.SearchQueryBuilder;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AdsViewObserver implements Observer {

    public final AdTracker tracker;
    public final int resultCount;
    public final int pageNumber;
    public final int pageCount;
    public final int listingFormat;

    public AdsViewObserver(AdTracker tracker, int resultCount, int pageNumber, int pageCount, int listingFormat) {
        this.tracker = tracker;
        this.resultCount = resultCount;
        this.pageNumber = pageNumber;
        this.pageCount = pageCount;
        this.listingFormat = listingFormat;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        SearchQueryBuilder searchQueryBuilder = (SearchQueryBuilder) value;

        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "impression");
        tracker.putResultCount(resultCount, realParams);
        // With no results, page_nb is forced to 0; for example, a result count of 0 with page 3
        // reports 0.
        realParams.put("page_nb", resultCount <= 0 ? 0 : pageNumber);
        // page_count is omitted unless it is positive.
        if (pageCount > 0) {
            realParams.put("page_count", pageCount);
        }
        tracker.putListingFormat(listingFormat, realParams);
        tracker.putSearchFilters(searchQueryBuilder, realParams);
        Ninja.trackEvent("ads_view", realParams);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
