/*
 * Holds one Realm configuration manager in a final public field, set once at construction.
 */
package app.parameters.repository;

import g.c.a.a.app.realm.RealmConfigManager;

public class StorageHolder {

    public final RealmConfigManager storage;

    public StorageHolder(RealmConfigManager storage) {
        this.storage = storage;
    }
}
