/*
 * Rx consumer that shows the captured ads on a ListingAdsView with the presenter's total count,
 * appending or not by the flag given at construction; the total is read when accept runs.
 */
package app.ads.listing;

import app.detail.view.ListingAdsView;

import java.util.List;

public final class ListUpdateConsumer implements io.reactivex.functions.Consumer {
    public final AdsListingFragment2 fragment;
    public final List ads;
    public final boolean append;

    @Override
    public final void accept(Object obj) {
        ((ListingAdsView) obj).showAds(this.ads, this.fragment.presenter.getTotalAds(), this.append);
    }

    public ListUpdateConsumer(AdsListingFragment2 adsListingFragment2, List list, boolean append) {
        this.fragment = adsListingFragment2;
        this.ads = list;
        this.append = append;
    }
}
