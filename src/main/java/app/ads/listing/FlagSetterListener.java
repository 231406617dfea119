/*
 * Rx consumer that sets the refreshing state of each ListingAdsView it receives to the flag fixed
 * at construction.
 */
package app.ads.listing;

import app.detail.view.ListingAdsView;

public final class FlagSetterListener implements io.reactivex.functions.Consumer {
    public final boolean refreshing;

    @Override
    public final void accept(Object obj) {
        ((ListingAdsView) obj).setRefreshing(this.refreshing);
    }

    public FlagSetterListener(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
