/*
 * Rx consumer that fills a map result card from a loaded Ad. It puts the first small photo or the
 * no-photo drawable into the captured AdMapViewHolder. It then writes the price label, or the
 * price-on-demand text, as the title and the ad title as the subtitle.
 */
package ads.list.adapter;

import android.widget.ImageView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.PhotoSize;

import com.squareup.picasso.RequestCreator;

import java.util.Objects;

import ua.otodom.R;

public final class AdImageBinder implements io.reactivex.functions.Consumer {
    public final AdMapViewHolder holder;
    public final int position;

    @Override
    public final void accept(Object obj) {
        AdMapViewHolder adMapViewHolder = this.holder;
        Ad ad = (Ad) obj;
        Objects.requireNonNull(adMapViewHolder);
        // With photos, the no-photo drawable serves both as placeholder while loading and as error
        // image if the URL cannot be loaded.
        if (ad.photos.hasPhotos()) {
            String firstImage = ad.photos.getFirstImage(PhotoSize.SMALL_261);
            adMapViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestCreator request = adMapViewHolder.imageLoader.picasso.load(firstImage);
            request.placeholder(R.drawable.ad_no_photo);
            request.error(R.drawable.ad_no_photo);
            request.into(adMapViewHolder.image, null);
        } else {
            // Without photos, CENTER keeps the drawable unscaled, and resizeDimen sizes it to the
            // map image width and card height.
            adMapViewHolder.image.setScaleType(ImageView.ScaleType.CENTER);
            RequestCreator request = adMapViewHolder.imageLoader.picasso.load(R.drawable.ad_no_photo);
            request.resizeDimen(R.dimen.ad_map_image_width, R.dimen.ad_map_cardview_height);
            request.into(adMapViewHolder.image, null);
        }
        // hidePrice true swaps the label for the localized price-on-demand string from the item's
        // context; false shows ad.label as given.
        adMapViewHolder.titleText.setText(ad.hidePrice ? adMapViewHolder.itemView.getContext().getString(R.string.price_on_demand) : ad.label);
        adMapViewHolder.subtitleText.setText(ad.title);
    }

    public AdImageBinder(AdMapViewHolder adMapViewHolder, int position) {
        this.holder = adMapViewHolder;
        this.position = position;
    }
}
