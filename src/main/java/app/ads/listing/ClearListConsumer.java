/*
 * Rx consumer that shows an empty ad list on a ListingAdsView. It passes the presenter's total
 * count, read when accept runs, and true for the flag that ListUpdateConsumer calls append.
 */
package app.ads.listing;

import app.detail.view.ListingAdsView;

import java.util.ArrayList;
import java.util.Objects;

public final class ClearListConsumer implements io.reactivex.functions.Consumer {
    public final AdsListingFragment2 fragment;

    @Override
    public final void accept(Object obj) {
        AdsListingFragment2 adsListingFragment2 = this.fragment;
        ListingAdsView listingAdsView = (ListingAdsView) obj;
        Objects.requireNonNull(adsListingFragment2);
        listingAdsView.showAds(new ArrayList<>(), adsListingFragment2.presenter.getTotalAds(), true);
    }

    public ClearListConsumer(AdsListingFragment2 adsListingFragment2) {
        this.fragment = adsListingFragment2;
    }
}
