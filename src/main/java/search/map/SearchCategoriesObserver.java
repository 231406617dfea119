/*
 * Rx observer that shows a loaded category list on the search filter screen, picks the category
 * and offer type, and then shows the location. It acts only while the presenter has both a view
 * and a search, and it ignores errors and completion.
 */
package search.map;

import android.view.View;

import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;

import app.search.filters.SearchFilterFragment;

import app.search.range.ui.SearchRangeContract;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class SearchCategoriesObserver extends DisposableObserver {
    public final SearchPresenter presenter;
    public SearchCategoriesObserver(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
    @Override
    public void onComplete() {
    }
    @Override
    public void onError(Throwable error) {
    }
    @Override
    public void onNext(Object obj) {
        Category category;
        ArrayList categories = (ArrayList) obj;
        SearchPresenter searchPresenter = this.presenter;
        SearchRangeContract searchRangeContract = searchPresenter.view;
        if (searchRangeContract != null && searchPresenter.search != null) {
            // The view must be a SearchFilterFragment, because this cast and the later ones assume
            // it.
            SearchFilterFragment fragment = (SearchFilterFragment) searchRangeContract;
            fragment.categoryAdapter.setItems(categories);
            fragment.categoriesRecycler.setVisibility(View.VISIBLE);
            // A category already on the search is kept. Otherwise the first loaded category is
            // shown and written to the search, so an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            if (searchPresenter.search.getCategory() != null) {
                category = searchPresenter.search.getCategory();
                ((SearchFilterFragment) searchPresenter.view).showCategory(category);
            } else {
                category = (Category) categories.get(0);
                ((SearchFilterFragment) searchPresenter.view).showCategory(category);
                searchPresenter.search.setCategory(category);
            }
            // The offer type falls back to the first offer type of the chosen category, and the
            // same false flag is passed in both branches.
            if (searchPresenter.search.getOfferType() != null) {
                searchPresenter.setOfferType(searchPresenter.search.getOfferType(), false);
            } else {
                searchPresenter.setOfferType((OfferType) category.getOfferTypes().first(), false);
            }
            // The location is shown last, after the category and offer type have been set.
            SearchRangeContract currentView = searchPresenter.view;
            LocationObject locationObject = searchPresenter.search.getLocationObject();
            ((SearchFilterFragment) currentView).showLocation(locationObject);
        }
    }
}
