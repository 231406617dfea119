/*
 * Rx function that loads the current search into the presenter, gives it the repository's search
 * id, ensures it has a location object and clears its observed and min ids before returning it.
 */
package search.map;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;

import io.realm.RealmConfiguration;

import io.reactivex.functions.Function;

public final class PrepareSearchObject implements Function {
    public final SearchPresenter presenter;
    @Override
    public Object apply(Object obj) {
        SearchPresenter searchPresenter = presenter;
        RealmConfiguration realmConfiguration = (RealmConfiguration) obj;
        SearchObject currentSearch = searchPresenter.searchRepository.getCurrentSearch();
        // Stored on the presenter first, so that SearchSubscription.emit and the categories
        // observer read this same object.
        searchPresenter.search = currentSearch;
        currentSearch.setId(searchPresenter.searchRepository.getSearchId());
        // A missing location object is replaced with an empty one, so later getLocationObject
        // calls do not see null.
        if (searchPresenter.search.getLocationObject() == null) {
            searchPresenter.search.setLocationObject(new LocationObject());
        }
        searchPresenter.search.setObservedId((String) null);
        searchPresenter.search.setMinId((String) null);
        return searchPresenter.search;
    }
    public PrepareSearchObject(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
}
