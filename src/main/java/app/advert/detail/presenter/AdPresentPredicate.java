/*
 * Filter used on both load paths of the presenter. It keeps an advert only while the presenter's
 * view is non-null and never inspects the advert.
 */
package app.advert.detail.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import io.reactivex.functions.Predicate;

public final class AdPresentPredicate implements Predicate<Ad> {

    public final AdDetailPresenter presenter;

    public AdPresentPredicate(final AdDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(final Ad ad) {
        return presenter.view != null;
    }

}
