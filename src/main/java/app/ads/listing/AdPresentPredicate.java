/*
 * Rx filter that passes a page index only when the FragmentManager holds a non-null fragment at
 * that index, ahead of the lookup in AdAtIndexMapper.
 */
package app.ads.listing;

import app.detail.view.ListingAdsView;

public final class AdPresentPredicate implements io.reactivex.functions.Predicate<Object> {
    public final AdsListingFragment2 fragment;

    @Override
    public final boolean test(Object obj) {
        // The cast runs before the null test, so a fragment that is not a ListingAdsView throws
        // here instead of being filtered out.
        return (ListingAdsView) this.fragment.pagerAdapter.fragmentManager.getFragments().get(((Integer) obj).intValue()) != null;
    }

    public AdPresentPredicate(AdsListingFragment2 adsListingFragment2) {
        this.fragment = adsListingFragment2;
    }
}
