// Stands in for Realm's io.realm.RealmModel (in-memory replacement of Realm, see Realm.java).
package io.realm;

public interface RealmModel {
}
