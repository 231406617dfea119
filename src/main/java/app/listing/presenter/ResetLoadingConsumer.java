/*
 * Success handler for the favourites refresh in SearchResultsPresenter.subscribeToChanges. For an
 * attached view it dismisses progress, passes EmptyListConsumer to the ads observable and turns
 * the view's loading state off. The presenter's loading flag is left as it is.
 */
package app.listing.presenter;

import app.ads.listing.AdsListingFragment2;
import app.ads.listing.EmptyListConsumer;

public final class ResetLoadingConsumer implements io.reactivex.functions.Consumer {
    public final SearchResultsPresenter presenter;

    @Override
    public final void accept(Object p1) {
        SearchResultsPresenter presenter = this.presenter;
        if (presenter.isViewAttached()) {
            AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
            fragment.dismissProgress();
            fragment.getAdsObservable().subscribe(new EmptyListConsumer(fragment));
            fragment.setLoading(false);
        }
    }

    public ResetLoadingConsumer(SearchResultsPresenter presenter) {
        this.presenter = presenter;
    }
}
