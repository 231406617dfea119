/*
 * Rx consumer that hands a ListingAdsView an empty ad list along with the presenter's total count
 * and the append flag set to true.
 */
package app.ads.listing;

import app.detail.view.ListingAdsView;

import java.util.ArrayList;
import java.util.Objects;

public final class EmptyListConsumer implements io.reactivex.functions.Consumer {
    public final AdsListingFragment2 fragment;

    @Override
    public final void accept(Object obj) {
        AdsListingFragment2 adsListingFragment2 = this.fragment;
        ListingAdsView listingAdsView = (ListingAdsView) obj;
        Objects.requireNonNull(adsListingFragment2);
        // A new ArrayList is made on each call, so views never share one list instance.
        listingAdsView.showAds(new ArrayList<>(), adsListingFragment2.presenter.getTotalAds(), true);
    }

    public EmptyListConsumer(AdsListingFragment2 adsListingFragment2) {
        this.fragment = adsListingFragment2;
    }
}
