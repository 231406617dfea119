// Stands in for Realm's io.realm.DynamicRealm: a database opened without its typed schema, so no
// migration runs (in-memory replacement of Realm, see Realm.java).
package io.realm;

public class DynamicRealm {
    final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(Realm.Store.open(configuration, false));
    }

    public long getVersion() {
        return store.version;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(store, store.tableClass(className), true);
    }

    /**
     * Does nothing here; the real method releases the instance's resources.
     */
    public void close() {
    }
}
