/*
 * Builds the query parameters for saving the current search, run as a Callable. The given mapper
 * turns the stored current search into a map, and the chosen sort key is added.
 */
package app.listing.presenter;

import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;

import search.storage.SearchRepository;
import app.search.SearchQueryMapper;

import common.util.AppUtils;

import java.util.Map;
import java.util.concurrent.Callable;

public final class SearchParamsCallable implements Callable {
    public final SaveSearchController presenter;
    public final SearchQueryMapper locationSearch;
    public final SearchSortObject sortObject;

    @Override
    public final Object call() {
        SaveSearchController presenter = this.presenter;
        SearchQueryMapper locationSearch = this.locationSearch;
        SearchSortObject sortObject = this.sortObject;
        Map<String, String> params = locationSearch.toQueryMap(((SearchRepository) presenter.searchRepository).getCurrentSearch());
        // A null sort object, or one whose key lacks text, leaves the map as the mapper produced
        // it. Otherwise search[order] is set, overwriting any earlier value, so the map from
        // toQueryMap must be mutable.
        if (sortObject != null && AppUtils.hasText(sortObject.getKey())) {
            params.put("search[order]", sortObject.getKey());
        }
        return params;
    }

    public SearchParamsCallable(SaveSearchController presenter, SearchQueryMapper locationSearch,
            SearchSortObject sortObject) {
        this.presenter = presenter;
        this.locationSearch = locationSearch;
        this.sortObject = sortObject;
    }
}
