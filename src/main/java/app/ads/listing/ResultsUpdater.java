/*
 * Rx consumer that shows a new result list on a ListingAdsView, with append false and the
 * presenter's total count, then stops its refresh indicator.
 */
package app.ads.listing;

import app.detail.view.ListingAdsView;

import java.util.List;

public final class ResultsUpdater implements io.reactivex.functions.Consumer {
    public final AdsListingFragment2 fragment;
    public final List ads;

    @Override
    public final void accept(Object obj) {
        AdsListingFragment2 adsListingFragment2 = this.fragment;
        List list = this.ads;
        ListingAdsView listingAdsView = (ListingAdsView) obj;
        listingAdsView.showAds(list, adsListingFragment2.presenter.getTotalAds(), false);
        // This call comes after showAds, so the indicator ends only once the new list is in place.
        listingAdsView.setRefreshing(false);
    }

    public ResultsUpdater(AdsListingFragment2 adsListingFragment2, List list) {
        this.fragment = adsListingFragment2;
        this.ads = list;
    }
}
