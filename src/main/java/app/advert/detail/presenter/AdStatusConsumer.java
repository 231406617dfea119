/*
 * Success handler for URL-based loads in AdDetailPresenter.
 */
package app.advert.detail.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import io.reactivex.functions.Consumer;

import common.util.AppUtils;

/**
 * Shows an active advert; otherwise tells the user the advert is not available.
 */
public final class AdStatusConsumer implements Consumer<Ad> {

    public final AdDetailPresenter presenter;

    public AdStatusConsumer(final AdDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Ad ad) {
        // Only a status equal to "active", ignoring case, shows the details. "ACTIVE" loads them,
        // while a null, empty or "expired" status shows the inactive alert with the advert's
        // category, title and id.
        if (!AppUtils.isEmpty(ad.status) && "active".equalsIgnoreCase(ad.status)) {
            presenter.view.loadAdDetails(ad);
        } else {
            presenter.view.showAlertForInactiveAd(
                ad.categoryId,
                ad.title,
                ad.id
            );
        }
    }

}
