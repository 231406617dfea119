/*
 * Realm migration that leaves every table as it is, so opening an older startup file only raises
 * its stored version. Equality is by class, so two configurations carrying separate instances of
 * it compare equal.
 */
package com.belvibex.verticals.realestate.migration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Realm migration for the startup database (schema version 1). It changes no schema and only steps
 * the version.
 */
public class StartupMigration implements RealmMigration {

    @Override
    public boolean equals(Object other) {
        // Only the class matters: a subclass instance is not equal, and null is never equal.
        return other != null && getClass() == other.getClass();
    }

    @Override
    public int hashCode() {
        // The hash is the class's hash, so all equal instances share it as equals requires.
        return getClass().hashCode();
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
