/*
 * Error handler for the first-page search in SearchResultsPresenter.searchAds. It stops the view's
 * loading state, clears the list when the screen can still be updated, shows a retry snackbar, and
 * finally clears the presenter's loading flag.
 */
package app.listing.presenter;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.ads.listing.AdsListingFragment2;
import app.ads.listing.ClearListConsumer;
import app.ui.retry.RetryClickListener;

import ua.otodom.R;

public final class NoInternetConsumer implements io.reactivex.functions.Consumer {
    public final SearchResultsPresenter presenter;

    @Override
    public final void accept(Object p1) {
        SearchResultsPresenter presenter = this.presenter;
        Throwable error = (Throwable) p1;
        error.getMessage();
        if (presenter.isViewAttached()) {
            ((AdsListingFragment2) presenter.view).setLoading(false);
            AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
            // The list is cleared and the options menu hidden only while the host activity exists,
            // is not finishing, and the pager adapter is set.
            if (fragment.getHostActivity() != null && !fragment.getHostActivity().isFinishing()
                    && fragment.pagerAdapter != null) {
                fragment.getAdsObservable().subscribe(new ClearListConsumer(fragment));
                fragment.setHasOptionsMenu(false);
            }
            AdsListingFragment2 listingFragment = (AdsListingFragment2) presenter.view;
            String message = listingFragment.getString(R.string.error_no_internet);
            View rootView = listingFragment.getView();
            // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the message stays until dismissed; the
            // snackbar is also kept in the fragment's errorSnackbar.
            Snackbar snackbar = Snackbar.make(rootView, message, -2);
            snackbar.setAction(rootView.getContext().getString(R.string.retry), new RetryClickListener(listingFragment));
            listingFragment.errorSnackbar = snackbar;
            snackbar.show();
        }
        presenter.clearLoading();
    }

    public NoInternetConsumer(SearchResultsPresenter presenter) {
        this.presenter = presenter;
    }
}
