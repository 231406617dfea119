/*
 * Updates the view after a saved search is removed. The ads repository gets onAdViewed(null),
 * where a save passes the new search id. Loading then stops and a removed message is shown. The
 * notification icon returns without a menu check, and the saved query becomes empty.
 */
package app.listing.presenter;

import app.ads.listing.AdsListingFragment2;

import ua.otodom.R;

public final class RemoveSearchConsumer implements io.reactivex.functions.Consumer {
    public final SaveSearchController presenter;

    @Override
    public final void accept(Object p1) {
        SaveSearchController presenter = this.presenter;
        AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
        fragment.presenter.adsRepository.onAdViewed(null);
        fragment.setLoading(false);
        fragment.showSnackbar(fragment.getString(R.string.search_removed));
        fragment.showNotificationIcon();
        ((AdsListingFragment2) presenter.view).setSavedSearchQuery("");
    }

    public RemoveSearchConsumer(SaveSearchController presenter) {
        this.presenter = presenter;
    }
}
