/*
 * Card-style list row holder. On bind it runs the shared AdViewHolder binding, then fills its
 * single photo view with either the ad's first small image or the no-photo drawable. Both requests
 * carry the same Picasso tag "tag-scroll".
 */
package ads.list.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.PhotoSize;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import app.image.ImageLoader;
import app.favourite.base.FavouriteListener;
import app.favourite.presenter.FavouriteAdChecker;
import app.list.removal.AdRemovalListener;
import app.ui.ads.AdViewHolder;

import com.squareup.picasso.RequestCreator;

import ua.otodom.R;

public class AdCardViewHolder extends AdViewHolder {
    public ImageLoader imageLoader;
    public ImageView photo;

    public AdCardViewHolder(View view, AdRemovalListener adRemovalListener, FavouriteListener favouriteListener, ImageLoader imageLoader, FavouriteAdChecker favouriteAdChecker, BugTrackInterface bugTrackInterface) {
        super(view, adRemovalListener, favouriteListener, favouriteAdChecker, bugTrackInterface);
        this.imageLoader = imageLoader;
        // The inflated layout must contain an ImageView with id photo; without one the field stays
        // null and bind would throw.
        this.photo = (ImageView) view.findViewById(R.id.photo);
    }

    @Override
    public void bind(Ad ad, int position) {
        super.bind(ad, position);
        // With photos, CENTER_CROP fills the frame with the first SMALL_261 image, and the early
        // return keeps the placeholder branch below from overwriting it.
        if (ad.photos.hasPhotos()) {
            String firstImage = ad.photos.getFirstImage(PhotoSize.SMALL_261);
            this.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.imageLoader.loadWithTag(firstImage, this.photo, "tag-scroll");
            return;
        }
        // Without photos, CENTER shows the placeholder unscaled, and resizeDimen first sizes the
        // bitmap to the list item's width and height dimensions.
        this.photo.setScaleType(ImageView.ScaleType.CENTER);
        RequestCreator request = this.imageLoader.picasso.load(R.drawable.ad_no_photo);
        request.tag("tag-scroll");
        request.resizeDimen(R.dimen.list_ad_item_width, R.dimen.list_ad_item_height);
        request.into(this.photo, null);
    }
}
