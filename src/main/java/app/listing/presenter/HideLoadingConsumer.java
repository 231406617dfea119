/*
 * Error handler for SearchResultsPresenter.loadMore. The attached view's ads observable is given
 * HideMapConsumer.INSTANCE. The loading flag is cleared in any case, so a later loadMore can
 * start.
 */
package app.listing.presenter;

import app.ads.listing.AdsListingFragment2;
import app.ads.listing.HideMapConsumer;

public final class HideLoadingConsumer implements io.reactivex.functions.Consumer {
    public final SearchResultsPresenter presenter;

    @Override
    public final void accept(Object p1) {
        SearchResultsPresenter presenter = this.presenter;
        if (presenter.isViewAttached()) {
            ((AdsListingFragment2) presenter.view).getAdsObservable().subscribe(HideMapConsumer.INSTANCE);
        }
        presenter.clearLoading();
    }

    public HideLoadingConsumer(SearchResultsPresenter presenter) {
        this.presenter = presenter;
    }
}
