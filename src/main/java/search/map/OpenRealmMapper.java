package search.map;

import io.realm.RealmConfiguration;

import j.b.c0.d;

/**
 * Ignores the configuration it receives and returns the repository's current search.
 */
public final class OpenRealmMapper implements d {
    public final SearchPresenter presenter;
    @Override
    public Object apply(Object obj) {
        SearchPresenter searchPresenter = presenter;
        RealmConfiguration realmConfiguration = (RealmConfiguration) obj;
        return searchPresenter.searchRepository.getCurrentSearch();
    }
    public OpenRealmMapper(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
}
