/*
 * Predicate that ignores its item and passes only while the presenter still holds a view, so an Rx
 * filter drops results that arrive after the view is gone.
 */
package app.rate.presenter;

import io.reactivex.functions.Predicate;

public final class HasViewPredicate implements Predicate {
    public final RateFormPresenter presenter;

    @Override
    public final boolean test(Object it) {
        return this.presenter.view != null;
    }

    public HasViewPredicate(RateFormPresenter presenter) {
        this.presenter = presenter;
    }
}
