/*
 * Success handler for the back-press load in AdDetailModule that records the gallery close for the
 * loaded advert through the module's AdTracker.
 */
package app.advert.detail.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import io.reactivex.functions.Consumer;

public final class AdLoadedConsumer implements Consumer<Ad> {

    public final AdDetailModule presenter;

    public AdLoadedConsumer(final AdDetailModule presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Ad ad) {
        presenter.router.trackGalleryClose(ad);
    }

}
