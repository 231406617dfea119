/*
 * Applies a stored search to the presenter and the filter screen. Each emitted item replaces the
 * presenter's current search, has its min and observed ids cleared, and then has its category,
 * offer type and location shown, but only while a view is attached.
 */
package search.map;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;

import app.search.filters.SearchFilterFragment;

import io.reactivex.observers.DisposableObserver;

public class SearchObserver extends DisposableObserver<Object> {
    private final SearchPresenter presenter;

    public SearchObserver(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {

        // Every item must be a SearchObject, or the cast throws.
        SearchObject searchObject = (SearchObject) o;

        if (this.presenter.view != null) {

            // The search is replaced only while a view exists, so emissions with no view leave the
            // previous search untouched.
            this.presenter.search = searchObject;
            this.presenter.search.setMinId(null);
            this.presenter.search.setObservedId(null);

            if (this.presenter.search.getCategory() != null) {
                ((SearchFilterFragment) this.presenter.view).showCategory(this.presenter.search.getCategory());
            }


            if (this.presenter.search.getOfferType() != null) {
                // Passing false keeps the stored search values and sort filter instead of clearing
                // them.
                this.presenter.setOfferType(this.presenter.search.getOfferType(), false);
            }

            if (this.presenter.search.getLocationObject() != null) {
                LocationObject locationObject = this.presenter.search.getLocationObject();
                ((SearchFilterFragment) this.presenter.view).showLocation(locationObject);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }
}
