/*
 * Handles the response to a save-search request built with the given query. A response carrying a
 * search records its id on the ads repository, may track a confirmation event, updates the view
 * and stores the query. A response without a search shows its message as an error through the
 * controller.
 */
package app.listing.presenter;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchResponse;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.ads.listing.AdsListingFragment2;
import app.listing.tracking.AdTracker;

import common.util.AppUtils;

import java.util.HashMap;
import java.util.Objects;

import ua.otodom.R;

public final class SaveSearchConsumer implements io.reactivex.functions.Consumer {
    public final SaveSearchController presenter;
    public final String query;

    @Override
    public final void accept(Object p1) {
        SaveSearchController presenter = this.presenter;
        String query = this.query;
        SavedSearchResponse response = (SavedSearchResponse) p1;
        SavedSearch search = response.search;
        if (search != null) {
            AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
            // The confirmation event is sent only when the fragment has a non-empty pageSource.
            // That pageSource becomes the touch point button, and hasPendingDialog becomes the
            // tooltip flag.
            if (AppUtils.isNotEmpty(fragment.pageSource)) {
                AdTracker tracker = fragment.adTracker;
                boolean tooltipEnabled = fragment.hasPendingDialog;
                String touchPointButton = fragment.pageSource;
                // Throws when the fragment has no tracker, before the event is sent.
                Objects.requireNonNull(tracker);
                HashMap params = new HashMap();
                params.put("event_type", "click");
                params.put("touch_point_page", "listing");
                params.put("touch_point_button", touchPointButton);
                params.put("tooltip_enabled_flag", tooltipEnabled);
                Ninja.trackEvent("favourite_searches_confirmation", params);
            }
            SearchResultsPresenter resultsPresenter = fragment.presenter;
            String id = search.id;
            resultsPresenter.adsRepository.onAdViewed(id);
            // The snackbar and saved icon need the fragment to be added; progress is dismissed and
            // the query stored either way.
            if (fragment.isAdded()) {
                fragment.showSnackbar(fragment.getString(R.string.search_saved));
                fragment.showSearchSaved();
            }
            ((AdsListingFragment2) presenter.view).dismissProgress();
            ((AdsListingFragment2) presenter.view).setSavedSearchQuery(query);
        } else {
            presenter.showError(response.message);
        }
    }

    public SaveSearchConsumer(SaveSearchController presenter, String query) {
        this.presenter = presenter;
        this.query = query;
    }
}
