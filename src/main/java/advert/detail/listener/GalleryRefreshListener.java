/*
 * Image-pager click handler that shows the activity's loading state and then opens the full
 * gallery at the currently selected image.
 */
package advert.detail.listener;

import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;

import app.ui.ads.ImagePagerAdapter;

public final class GalleryRefreshListener implements ImagePagerAdapter.ClickListener {
    public final RealEstateAdActivity activity;

    public GalleryRefreshListener(RealEstateAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageClicked() {
        final RealEstateAdActivity a = this.activity;
        a.showLoading();
        // The index comes from the container, so the gallery opens on the image the pager is
        // currently showing.
        a.openGallery( a.adContainer.getCurrentSelectedImage() );
    }
}
