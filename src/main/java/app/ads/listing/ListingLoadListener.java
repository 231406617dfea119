/*
 * Paging scroll listener for AdsListingFragment: when loadNextPage is called, it asks the
 * fragment's listing state for more ads only while that state reports more, and loading changes
 * redraw the footer.
 */
package app.ads.listing;

import app.advert.contract.Succeedable;
import app.advert.invite.ScrollVisibilityListener;
import app.image.ImageLoader;

public class ListingLoadListener extends ScrollVisibilityListener {

    public final AdsListingFragment fragment;

    public ListingLoadListener(AdsListingFragment fragment, Succeedable succeedable, ImageLoader tracking) {
        super(succeedable, tracking);
        this.fragment = fragment;
    }

    @Override
    public void loadNextPage() {
        if (fragment.getListingState().hasMoreAds()) {
            // loadMore is posted to the RecyclerView, so it runs after the current scroll callback
            // rather than inside it.
            fragment.recyclerView.post(() -> fragment.getListingState().loadMore());
        }
    }

    @Override
    public void setLoading(boolean loading) {
        fragment.updateFooter(fragment.getListingState().getTotalAds(), loading);
    }
}
