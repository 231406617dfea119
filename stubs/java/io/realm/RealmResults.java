// Stands in for Realm's io.realm.RealmResults: the stored objects a query found (in-memory replacement of Realm).
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain modifiable list here, whereas Realm's results throw on add and remove.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(List<E> found) {
        super(found);
    }

    /** Removes the object at the index from the database and from these results. */
    public void deleteFromRealm(int index) {
        Object object = remove(index);
        Realm.Store.remove(object instanceof DynamicRealmObject ? ((DynamicRealmObject) object).object : object);
    }
}
