/*
 * Click handler for the gallery holder's background view; it reports the tap as a click on the ad
 * at the holder's adapter position with photo index 0.
 */
package ads.list.adapter;

import android.view.View;

import app.list.removal.AdRemovalListener;

public final class ItemClickListener implements View.OnClickListener {
    public final GalleryAdViewHolder holder;

    @Override
    public final void onClick(View view) {
        GalleryAdViewHolder galleryAdViewHolder = this.holder;
        AdRemovalListener adRemovalListener = galleryAdViewHolder.itemListener;
        // A null listener makes the tap a no-op.
        if (adRemovalListener != null) {
            adRemovalListener.onAdItemClick(galleryAdViewHolder.getAdapterPosition(), 0);
        }
    }

    public ItemClickListener(GalleryAdViewHolder galleryAdViewHolder) {
        this.holder = galleryAdViewHolder;
    }
}
