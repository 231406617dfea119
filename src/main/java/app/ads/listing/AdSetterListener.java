/*
 * Rx consumer that adds the Ad captured at construction to whichever ListingAdsView it is given.
 */
package app.ads.listing;

import app.detail.view.ListingAdsView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

public final class AdSetterListener implements io.reactivex.functions.Consumer {
    public final Ad ad;

    @Override
    public final void accept(Object obj) {
        ((ListingAdsView) obj).addAd(this.ad);
    }

    public AdSetterListener(Ad ad) {
        this.ad = ad;
    }
}
