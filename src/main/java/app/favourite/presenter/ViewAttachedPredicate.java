/*
 * Lets favourite toggle responses through only while the presenter still holds a view. The view is
 * read each time test runs, not when the predicate is built.
 */
package app.favourite.presenter;

import io.reactivex.functions.Predicate;

public final class ViewAttachedPredicate implements Predicate {
    public final FavouriteAdPresenter presenter;

    public ViewAttachedPredicate(FavouriteAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Object obj) {
        FavouriteAdPresenter presenter = this.presenter;
        return presenter.view != null;
    }
}
