/*
 * Rx predicate that passes a SearchObject only when it is non-null and the presenter currently has
 * a view.
 */
package search.map;

import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;

import io.reactivex.functions.Predicate;

import java.util.Objects;

public final class SearchObjectFilter implements Predicate {
    public final SearchPresenter presenter;
    @Override
    public boolean test(Object obj) {
        boolean accepted;
        SearchPresenter searchPresenter = presenter;
        SearchObject searchObject = (SearchObject) obj;
        // A null presenter throws NullPointerException before the checks. Otherwise, items that
        // arrive while no view is attached are dropped.
        Objects.requireNonNull(searchPresenter);
        if (searchObject == null || searchPresenter.view == null) {
            accepted = false;
        } else {
            accepted = true;
        }
        return accepted;
    }
    public SearchObjectFilter(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
}
