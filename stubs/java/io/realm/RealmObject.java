// Stands in for Realm's io.realm.RealmObject (in-memory replacement of Realm, see Realm.java).
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Removes this stored object from the database that holds it. */
    public final void deleteFromRealm() {
        Realm.Store.remove(this);
    }
}
