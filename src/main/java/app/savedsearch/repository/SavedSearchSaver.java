/*
 * Stream step run after a save call: it stores the given name under the id the server returned,
 * records the new searches count, and emits the response unchanged.
 */
package app.savedsearch.repository;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.database.SavedSearchDatabasePojo;

import app.savedsearch.storage.SavedSearchRealmProvider;

import io.realm.Realm;

public final class SavedSearchSaver implements io.reactivex.functions.Function {
    public final String name;
    public final SavedSearchRepository repository;

    public SavedSearchSaver(SavedSearchRepository repository2, String str) {
        this.repository = repository2;
        this.name = str;
    }

    @Override 
    public final Object apply(Object obj) {
        SavedSearchRepository repository2 = this.repository;
        String str = this.name;
        SavedSearchResponse response = (SavedSearchResponse) obj;
        SavedSearchDatabasePojo pojo = new SavedSearchDatabasePojo();
        pojo.setName(str);
        pojo.setSavedSearchId(response.search.id);
        SavedSearchRealmProvider savedSearchRealmProvider = repository2.realmProvider;
        Realm realm = savedSearchRealmProvider.openRealm();
        realm.beginTransaction();
        // copyToRealmOrUpdate replaces an existing object with the same primary key instead of
        // adding a second one.
        realm.copyToRealmOrUpdate(pojo);
        realm.commitTransaction();
        realm.close();
        // The count is updated only after the local write has been committed.
        repository2.updateSearchesCount(response.countsData.searchesCount);
        return response;
    }
}
