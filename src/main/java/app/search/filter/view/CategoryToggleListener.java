/*
 * Handles a tap on a category row. If the row is bound and not already selected, it checks the row
 * and writes the category into the presenter's search. It also clears the stored search values and
 * refreshes the category and location views. Last, it sets the category's first offer type and
 * pushes pending markers.
 */
package app.search.filter.view;

import android.util.SparseBooleanArray;
import android.view.View;

import app.search.filter.model.FilterSourceHolder;
import app.search.filters.SearchFilterFragment;
import app.search.range.ui.SearchRangeContract;
import app.ui.search.adapter.CheckableLayoutHolder;
import search.map.SearchPresenter;

import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;
import com.belvibex.verticals.realestate.views.CheckableRelativeLayout;

import common.util.AppUtils;

import io.realm.RealmList;

import java.util.Objects;

public class CategoryToggleListener implements View.OnClickListener {

    public final CheckableLayoutHolder viewHolder;

    public final CategoryAdapter adapter;

    public CategoryToggleListener(CategoryAdapter adapter, CheckableLayoutHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Read at tap time; it is -1 (RecyclerView.NO_POSITION) when the row is not bound to an
        // item.
        int index = viewHolder.getAdapterPosition();
        SparseBooleanArray selectedItems = adapter.selectedItems;

        FilterSourceHolder filterSource = adapter.filterState;
        // For position -1 this looks up key -1, which SparseBooleanArray reports as false when
        // absent.
        boolean value = selectedItems.get(viewHolder.getAdapterPosition());

        // Throws NullPointerException when the adapter's filterState was never set, even for taps
        // the condition below would ignore.
        Objects.requireNonNull(filterSource);
        // Tapping an already selected category does nothing, so this listener never unchecks a
        // category. Only the view is toggled below; selectedItems is not changed here.
        if (index > -1 && !value) {
            CheckableRelativeLayout layout = (CheckableRelativeLayout) v;

            layout.toggle();

            SearchRangeContract presenter = adapter.presenter;

            Category changedCategory = adapter.getItem(viewHolder.getAdapterPosition());
            // The adapter's presenter must be a SearchFilterFragment, otherwise this cast throws.
            SearchPresenter searchPresenter = ((SearchFilterFragment) presenter).presenter;

            searchPresenter.search.setCategory(changedCategory);

            // a new category invalidates the previously chosen search values
            RealmList<SearchValues> realmList = searchPresenter.search.getSearchValues();

            // The emptiness check guards clear, which only runs when the list holds values.
            if (AppUtils.isNotEmpty(realmList)) {
                realmList.clear();
            }

            ((SearchFilterFragment) searchPresenter.view).showCategory(changedCategory);
            ((SearchFilterFragment) searchPresenter.view).showLocation(searchPresenter.search.getLocationObject());
            // Runs after the category and views are updated. The offer type comes from the
            // category's first entry, so an empty offer type list fails here. The marker push
            // comes last, once the search is fully updated.
            searchPresenter.setOfferType(changedCategory.getOfferTypes().first(), true);
            searchPresenter.pushPendingMarkers();
        }
    }
}
