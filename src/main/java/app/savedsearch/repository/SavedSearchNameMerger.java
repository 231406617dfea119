/*
 * Stream step that replaces each search's name in a list response with the name stored locally
 * under the same id, leaving searches with no local record as they came. One Realm instance is
 * opened and closed per search, and the mutated response itself is emitted.
 */
package app.savedsearch.repository;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchListResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.database.SavedSearchDatabasePojo;

import app.savedsearch.storage.SavedSearchRealmProvider;

import io.realm.Realm;

public final class SavedSearchNameMerger implements io.reactivex.functions.Function {
    public final SavedSearchRepository repository;

    public SavedSearchNameMerger(SavedSearchRepository repository2) {
        this.repository = repository2;
    }

    @Override 
    public final Object apply(Object obj) {
        SavedSearchRepository repository2 = this.repository;
        SavedSearchListResponse response = (SavedSearchListResponse) obj;
        // An empty list emits the response untouched.
        for (SavedSearch savedSearch : response.searchesList) {
            SavedSearchRealmProvider realmProvider = repository2.realmProvider;
            String id = savedSearch.id;
            Realm realm = realmProvider.openRealm();
            SavedSearchDatabasePojo stored = (SavedSearchDatabasePojo) realm.where(SavedSearchDatabasePojo.class).equalTo("savedSearchId", id).findFirst();
            SavedSearchDatabasePojo it = null;
            if (stored != null) {
                // copyFromRealm makes a detached copy, so getName stays readable after the realm
                // is closed below.
                it = realm.copyFromRealm(stored);
            }
            realm.close();
            if (it != null) {
                savedSearch.name = it.getName();
            }
        }
        return response;
    }
}
