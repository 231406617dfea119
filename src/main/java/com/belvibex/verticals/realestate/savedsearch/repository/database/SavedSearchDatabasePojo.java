/*
 * Realm stores one row per saved search, keyed by its id, with the name the user chose. Realm
 * generates the backing code for the public fields.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The name the user gave a saved search, kept on the device under the saved search's id.
 */
public class SavedSearchDatabasePojo extends RealmObject {
    /**
     * At most one row can exist per saved search id.
     */
    @PrimaryKey
    public String savedSearchId;
    public String name;

    public void setSavedSearchId(String savedSearchId) {
        this.savedSearchId = savedSearchId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
