/*
 * Fills a sticky header view from an ad. It shows a round thumbnail of the first photo when the ad
 * has photos, plus the city label. From the ad's listing params it also fills a price and a short
 * parameter line, chosen by each param's position field.
 */
package app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.KeyValueJsonObject;
import com.belvibex.verticals.realestate.advert.detail.model.data.PhotoSize;

import app.image.ImageLoader;

import common.util.AppUtils;
import com.squareup.picasso.RequestCreator;

import ua.otodom.R;

public class AdHeaderBinder {

    public void bindStickyHeader(ImageLoader imageLoader, Ad ad, View view) {
        if (ad.photos.hasPhotos()) {
            String imgUrl = ad.photos.getFirstImage(PhotoSize.TINY_94);
            ImageView stickyImageView = view.findViewById(R.id.sticky_header_bar_image);
            jp.wasabeef.picasso.transformations.CropCircleTransformation transformation = new jp.wasabeef.picasso.transformations.CropCircleTransformation();
            // The tiny first image is loaded straight through the loader's Picasso and cropped to
            // a circle.
            RequestCreator creator = imageLoader.picasso.load(imgUrl);
            creator.transform(transformation);
            creator.into(stickyImageView, null);
        }

        // The location is set whether or not the ad has photos or listing params.
        TextView stickyHeaderBarLocation = view.findViewById(R.id.sticky_header_bar_location);
        stickyHeaderBarLocation.setText(ad.headerCityLabel);

        // The price and parameter views are updated only when the list is not empty.
        if (AppUtils.isNotEmpty(ad.listingParams)) {
            StringBuilder listingParamsSb = new StringBuilder();
            for (KeyValueJsonObject listingParam : ad.listingParams) {
                // Price hiding is an ad-level flag, so any position-1 entry shows the on-demand
                // text instead of its own value.
                boolean hidePrice = ad.hidePrice;
                String paramValue = listingParam.value;
                Boolean paramHide = listingParam.hide;
                int paramPosition = listingParam.position;

                // Position 1 fills the price and positions 2 to 4 feed the parameter line; entries
                // at any other position are skipped.
                if (paramPosition == 1) {
                    TextView stickyHeaderBarPrice = view.findViewById(R.id.sticky_header_bar_price);
                    if (hidePrice) {
                        paramValue = view.getContext().getString(R.string.price_on_demand);
                    }
                    stickyHeaderBarPrice.setText(paramValue);
                } else if (paramPosition == 2 || paramPosition == 3 || paramPosition == 4) {
                    // A value is kept only when it has at least two characters and its hide flag
                    // is false.
                    if (AppUtils.isNotEmpty(paramValue)
                            && paramValue.length() > 1
                            && !paramHide) {
                        listingParamsSb.append(paramValue);
                        listingParamsSb.append("  ");
                    }
                }
            }
            // Each kept value is followed by two spaces, so the last two are cut. For example, "3
            // rooms" and "60 m2" become "3 rooms  60 m2". When nothing is kept, the line shows
            // "---".
            if (listingParamsSb.length() > 0) {
                listingParamsSb.setLength(listingParamsSb.length() - 2);
            } else {
                listingParamsSb.append("---");
            }
            ((TextView) view.findViewById(R.id.sticky_header_bar_parameters)).setText(listingParamsSb);
        }
    }

}
