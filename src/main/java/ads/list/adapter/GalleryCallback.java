/*
 * Click handler on the gallery's ImagePagerAdapter that forwards an image tap to the holder's
 * removal listener, together with the photo index currently shown.
 */
package ads.list.adapter;

import app.list.removal.AdRemovalListener;
import app.ui.ads.ImagePagerAdapter;

public final class GalleryCallback implements ImagePagerAdapter.ClickListener {
    public final GalleryAdViewHolder holder;

    @Override
    public final void onImageClicked() {
        GalleryAdViewHolder galleryAdViewHolder = this.holder;
        AdRemovalListener adRemovalListener = galleryAdViewHolder.itemListener;
        // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) when the holder is not laid out;
        // such taps, and taps with no listener, are dropped.
        if (adRemovalListener != null && galleryAdViewHolder.getLayoutPosition() != -1) {
            galleryAdViewHolder.itemListener.onAdItemClick(galleryAdViewHolder.getLayoutPosition(), galleryAdViewHolder.currentPosition);
        }
    }

    public GalleryCallback(GalleryAdViewHolder galleryAdViewHolder) {
        this.holder = galleryAdViewHolder;
    }
}
