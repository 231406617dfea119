// Stands in for Realm's io.realm.RealmSchema: looks up a stored class by its simple name.
package io.realm;

public class RealmSchema {
    final Realm.Store store;

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(store, store.tableClass(className));
    }
}
