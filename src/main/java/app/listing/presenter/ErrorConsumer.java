/*
 * Error handler for the favourites refresh started in SearchResultsPresenter.subscribeToChanges.
 * When the view is attached it dismisses progress, shows the error through the fragment's error
 * handler and turns the view's loading state off. The presenter's own loading flag is left
 * untouched.
 */
package app.listing.presenter;

import app.ads.listing.AdsListingFragment2;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final SearchResultsPresenter presenter;

    @Override
    public final void accept(Object p1) {
        SearchResultsPresenter presenter = this.presenter;
        Throwable error = (Throwable) p1;
        if (presenter.isViewAttached()) {
            AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
            fragment.dismissProgress();
            fragment.errorHandler.showError(error, fragment.getContext());
            fragment.setLoading(false);
        }
    }

    public ErrorConsumer(SearchResultsPresenter presenter) {
        this.presenter = presenter;
    }
}
