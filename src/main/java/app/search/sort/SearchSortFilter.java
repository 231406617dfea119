/*
 * Rx mapping step that copies the sort options valid for the current search into the controller's
 * searchSortList and returns true to signal that the list is ready.
 */
package app.search.sort;

import com.belvibex.verticals.realestate.data.parameters.RealmInt;
import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;

import io.reactivex.functions.Function;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Map;

import common.util.AppUtils;

public final class SearchSortFilter implements Function {
    public final SearchMenuController controller;
    public final Map<String, String> params;

    public SearchSortFilter(SearchMenuController controller, Map<String, String> params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public Object apply(Object searchSortObjects) {
        ArrayList<SearchSortObject> sortList = (ArrayList<SearchSortObject>) searchSortObjects;
        // keep options without categories, or the ones matching the searched category
        for (int i = 0; i < sortList.size(); i++) {
            SearchSortObject sort = sortList.get(i);
            RealmList<RealmInt> categories = sort.getCategories();
            // Kept when it has no categories or the params carry no category; otherwise added once
            // per matching entry, e.g. category_id "101" against [101, 202] adds it once.
            if (AppUtils.hasItems(categories) && params.containsKey("search[category_id]")) {
                String categoryId = params.get("search[category_id]");
                for (RealmInt category : categories) {
                    // Throws NumberFormatException for a non-numeric id.
                    if (Integer.valueOf(categoryId).intValue() == category.getValue()) {
                        controller.searchSortList.add(sort);
                    }
                }
            } else {
                controller.searchSortList.add(sort);
            }
        }
        return true;
    }
}
