/*
 * Handles a successfully loaded further page of ads. It records tracking without the tip flag and
 * hands the ads to the attached view through its ads observable. It always clears the presenter's
 * loading flag, even when the view is detached.
 */
package app.listing.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;

import app.ads.listing.AdsListingFragment2;
import app.ads.listing.ResultsUpdater;

import common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class AdListConsumer implements io.reactivex.functions.Consumer {
    public final SearchResultsPresenter presenter;

    @Override
    public final void accept(Object p1) {
        SearchResultsPresenter presenter = this.presenter;
        AdList list = (AdList) p1;
        presenter.trackSearchResults(list, false);
        // A list that fails hasItems is replaced by an empty list, so ResultsUpdater never
        // receives it.
        List ads = AppUtils.hasItems(list.ads) ? list.ads : new ArrayList<>();
        if (presenter.isViewAttached()) {
            AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
            fragment.getAdsObservable().subscribe(new ResultsUpdater(fragment, ads));
        }
        presenter.clearLoading();
    }

    public AdListConsumer(SearchResultsPresenter presenter) {
        this.presenter = presenter;
    }
}
