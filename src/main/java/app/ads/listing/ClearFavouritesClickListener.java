/*
 * Runs the repository's refreshFavourites call on the IO scheduler. Back on the main thread it
 * either reloads the listing with showLoading false or shows the error's message.
 */
package app.ads.listing;

import android.content.DialogInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Confirms the clear-favourites dialog: removes every favourite and reloads the list.
 */
public final class ClearFavouritesClickListener implements DialogInterface.OnClickListener {
    public final AdsListingFragment2 view;

    public ClearFavouritesClickListener(AdsListingFragment2 view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading state is switched on before the call, because the reload that follows
        // success asks for no loading dialog of its own.
        view.setLoading(true);
        view.presenter.adsRepository.refreshFavourites().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cleared -> view.refreshAds(false), error -> view.showErrorMessage(error.getMessage()));
    }
}
