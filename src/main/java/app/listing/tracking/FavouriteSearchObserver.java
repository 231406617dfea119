/*
 * Records saving or deleting a favourite search from the listing once the saved search state
 * arrives in onNext. The constructor captures the button, tooltip flag, search name and action.
 * onNext adds these after the shared keys from AdTracker, so they are not overwritten.
 * onSubscribe, onError and onComplete are empty.
 */
package app.listing.tracking;

import g.c.a.a.search.query.SearchQueryBuilder;
import common.util.AppUtils;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FavouriteSearchObserver implements Observer {

    public final AdTracker tracker;
    public final int listingFormat;
    public final int resultCount;
    public final String touchPointButton;
    public final boolean tooltipEnabled;
    public final String searchName;
    public final boolean isSaveAction;

    public FavouriteSearchObserver(AdTracker tracker, final int listingFormat,
                                   final int resultCount, final String touchPointButton, final boolean tooltipEnabled, final String searchName, boolean isSaveAction
    ) {
        this.tracker = tracker;
        this.listingFormat = listingFormat;
        this.resultCount = resultCount;
        this.touchPointButton = touchPointButton;
        this.tooltipEnabled = tooltipEnabled;
        this.searchName = searchName;
        this.isSaveAction = isSaveAction;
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
        // Written even when null, since HashMap accepts null values.
        realParams.put("touch_point_button", touchPointButton);
        realParams.put("touch_point_page", "listing");
        realParams.put("tooltip_enabled_flag", tooltipEnabled);
        // search_name is omitted when the name has no text.
        if (AppUtils.hasText(searchName)) {
            realParams.put("search_name", searchName);
        }
        // isSaveAction picks between favourite_search_save and favourite_search_deleted.
        Ninja.trackEvent(isSaveAction ? "favourite_search_save" : "favourite_search_deleted", realParams);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
