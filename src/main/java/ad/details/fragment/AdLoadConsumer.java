/*
 * Receives the loaded advert from an Rx stream and binds it into a gallery fragment: it stores the
 * advert, binds the sticky header, fills the photo pager with large photos and reopens the saved
 * page. All of this is skipped while the fragment is detached, being removed or not visible to the
 * user, so a late result cannot touch the views of a screen that is gone.
 */
package ad.details.fragment;

import android.view.View;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.PhotoSize;

import app.advert.detail.presenter.AdDetailDependencies;
import app.image.ImageLoader;
import app.ui.input.PhotoPagerAdapter;
import com.squareup.picasso.Picasso;

public final class AdLoadConsumer implements io.reactivex.functions.Consumer {
    public final GalleryFragment fragment;

    public AdLoadConsumer(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object result) {
        GalleryFragment fragment = this.fragment;
        Ad ad = (Ad) result;
        // Only bind the advert while the fragment is attached and visible
        if (fragment.getActivity() != null && fragment.isAdded() && !fragment.isRemoving() && fragment.getUserVisibleHint()) {
            // Must be set before setCurrentPage below, which reads the advert's photo count for
            // the counter.
            fragment.advert = ad;
            if (fragment.imageLoader != null) {
                fragment.imageLoader = new ImageLoader(Picasso.get());
            }
            fragment.adTracker.bindStickyHeader(fragment.imageLoader, fragment.advert, fragment.stickyHeader);
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(fragment.getFragmentManager(),
                    fragment.advert.photos.getPhotos(PhotoSize.LARGE_1000), fragment.imageLoader);
            fragment.viewPager.setAdapter(adapter);
            // Reopens the page index taken from arguments or saved state, for example 3 to show
            // the fourth photo.
            fragment.viewPager.setCurrentItem(fragment.currentPosition);
            fragment.setCurrentPage(fragment.currentPosition);
            AdDetailDependencies presenter = fragment.galleryPresenter;
            if (fragment.orientationUtils.isLandscape(fragment.requireActivity())) {
                ((GalleryFragment) presenter.view).stickyHeader.setVisibility(View.GONE);
            } else {
                ((GalleryFragment) presenter.view).stickyHeader.setVisibility(View.VISIBLE);
            }
        }
    }
}
