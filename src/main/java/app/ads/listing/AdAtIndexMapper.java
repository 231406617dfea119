/*
 * Rx mapper that turns a page index into the fragment at that index in the pager's
 * FragmentManager, cast to ListingAdsView.
 */
package app.ads.listing;

import app.detail.view.ListingAdsView;

public final class AdAtIndexMapper implements io.reactivex.functions.Function<Object, ListingAdsView> {
    public final AdsListingFragment2 fragment;

    @Override
    public final ListingAdsView apply(Object obj) {
        // An index past the end of getFragments throws IndexOutOfBoundsException, and a fragment
        // that is not a ListingAdsView throws ClassCastException.
        return (ListingAdsView) this.fragment.pagerAdapter.fragmentManager.getFragments().get(((Integer) obj).intValue());
    }

    public AdAtIndexMapper(AdsListingFragment2 adsListingFragment2) {
        this.fragment = adsListingFragment2;
    }
}
