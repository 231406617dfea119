/*
 * Runs the repository's refreshFavourites call on the IO scheduler. On the main thread it then
 * reloads the listing with showLoading false, or passes the error's message to showErrorMessage2.
 */
package app.ads.listing;

import android.content.DialogInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Confirms the clear-history dialog: empties the seen ads and reloads the list.
 */
public final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    public final AdsListingFragment2 view;

    public ClearHistoryClickListener(AdsListingFragment2 view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No loading state is set before this call, so the listener shows no progress of its own
        // while the call runs.
        view.presenter.adsRepository.refreshFavourites().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cleared -> view.refreshAds(false), error -> view.showErrorMessage2(error.getMessage()));
    }
}
