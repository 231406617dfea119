package ads.list.adapter;

import android.widget.ImageView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.PhotoSize;

import g.h.a.x;

import java.util.Objects;

import ua.otodom.R;

/**
 * Fills a map card with the ad's first photo, or a placeholder, and its texts.
 */
public final class AdImageBinder implements j.b.c0.b {
    public final AdMapViewHolder holder;
    public final int position;

    @Override
    public final void accept(Object obj) {
        AdMapViewHolder adMapViewHolder = this.holder;
        Ad ad = (Ad) obj;
        Objects.requireNonNull(adMapViewHolder);
        if (ad.photos.hasPhotos()) {
            String firstImage = ad.photos.getFirstImage(PhotoSize.SMALL_261);
            adMapViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same drawable is used both as the placeholder and as the error image.
            x request = adMapViewHolder.imageLoader.loader.g(firstImage);
            request.c(2131165280);
            request.e = 2131165280;
            request.b(adMapViewHolder.image, null);
        } else {
            adMapViewHolder.image.setScaleType(ImageView.ScaleType.CENTER);
            x request = adMapViewHolder.imageLoader.loader.f(2131165280);
            // Without a photo, the placeholder is sized to the card dimensions and centered rather
            // than cropped.
            request.d(R.dimen.ad_map_image_width, R.dimen.ad_map_cardview_height);
            request.b(adMapViewHolder.image, null);
        }
        // When the price is hidden, the fixed price-on-demand string replaces the label.
        adMapViewHolder.titleText.setText(ad.hidePrice ? adMapViewHolder.c.getContext().getString(R.string.price_on_demand) : ad.label);
        adMapViewHolder.subtitleText.setText(ad.title);
    }

    public AdImageBinder(AdMapViewHolder adMapViewHolder, int position) {
        this.holder = adMapViewHolder;
        this.position = position;
    }
}
