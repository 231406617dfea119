/*
 * Stream step run after a delete call: it records the new searches count, then removes the locally
 * stored record whose savedSearchId equals the id given at construction, and emits the response
 * unchanged. The Realm instance is opened and closed within each apply call.
 */
package app.savedsearch.repository;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.database.SavedSearchDatabasePojo;

import app.savedsearch.storage.SavedSearchRealmProvider;

import io.realm.Realm;

public final class SavedSearchDeleter implements io.reactivex.functions.Function {
    public final SavedSearchRepository repository;
    public final String searchId;

    public SavedSearchDeleter(SavedSearchRepository repository2, String str) {
        this.repository = repository2;
        this.searchId = str;
    }

    @Override 
    public final Object apply(Object obj) {
        SavedSearchRepository repository2 = this.repository;
        String str = this.searchId;
        SavedSearchResponse response = (SavedSearchResponse) obj;
        repository2.updateSearchesCount(response.countsData.searchesCount);
        SavedSearchRealmProvider savedSearchRealmProvider = repository2.realmProvider;
        Realm realm = savedSearchRealmProvider.openRealm();
        // The lookup runs before the transaction, while deleteFromRealm must run inside it, so the
        // null check sits between begin and commit.
        SavedSearchDatabasePojo first = (SavedSearchDatabasePojo) realm.where(SavedSearchDatabasePojo.class).equalTo("savedSearchId", str).findFirst();
        realm.beginTransaction();
        if (first != null) {
            first.deleteFromRealm();
        }
        // When no record matched, an empty transaction is still committed.
        realm.commitTransaction();
        realm.close();
        return response;
    }
}
