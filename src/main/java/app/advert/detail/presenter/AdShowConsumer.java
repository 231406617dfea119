/*
 * Success handler for id-based loads. It hands the advert to the view unchecked, unlike
 * AdStatusConsumer, which first checks whether it is active.
 */
package app.advert.detail.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import io.reactivex.functions.Consumer;

public final class AdShowConsumer implements Consumer<Ad> {

    public final AdDetailPresenter presenter;

    public AdShowConsumer(final AdDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Ad ad) {
        presenter.view.loadAdDetails(ad);
    }

}
