/*
 * Opens Realm instances for the saved-search database, using the configuration that
 * RealmConfigManager returns for the "saved_search_db" key.
 */
package app.savedsearch.storage;

import g.c.a.a.app.realm.RealmConfigManager;

import io.realm.Realm;

public class SavedSearchRealmProvider {

    public RealmConfigManager provider;

    public SavedSearchRealmProvider(RealmConfigManager provider) {
        this.provider = provider;
    }

    /**
     * Each call returns a Realm that the caller must close once done, as onSearchSaved does after
     * committing.
     */
    public final Realm openRealm() {
        return Realm.getInstance(provider.configFor("saved_search_db"));
    }
}
