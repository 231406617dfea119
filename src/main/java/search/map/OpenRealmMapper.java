/*
 * Rx function that ignores its Realm configuration argument and returns the current search from
 * the presenter's repository.
 */
package search.map;

import io.realm.RealmConfiguration;

import io.reactivex.functions.Function;

public final class OpenRealmMapper implements Function {
    public final SearchPresenter presenter;
    @Override
    public Object apply(Object obj) {
        SearchPresenter searchPresenter = presenter;
        RealmConfiguration realmConfiguration = (RealmConfiguration) obj;
        // Unlike PrepareSearchObject, it neither stores the search on the presenter nor resets its
        // ids.
        return searchPresenter.searchRepository.getCurrentSearch();
    }
    public OpenRealmMapper(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
}
