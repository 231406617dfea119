// Stands in for Realm's io.realm.RealmMigration: run when a stored database is older than its configuration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
