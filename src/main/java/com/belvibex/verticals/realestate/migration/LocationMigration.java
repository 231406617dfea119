/*
 * Realm migration for the locations database that brings a file at any version from 0 to 3 up to
 * version 4 without touching its schema, since every step only increments the version, and
 * remembers the version it reached.
 */
package com.belvibex.verticals.realestate.migration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class LocationMigration implements RealmMigration {

    public static final int LOCATION_SCHEMA=4;
    private long currentVersion;

    /**
     * Comparing by class makes any two instances equal, so the location configurations, each built
     * with a new LocationMigration, can match.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && getClass() == other.getClass();
    }

    public long getCurrentVersion() {
        return currentVersion;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema

        if (oldVersion == 0) {
            oldVersion++;
        }

        if (oldVersion == 1) {
            oldVersion++;
        }

        if (oldVersion == 2) {
            oldVersion++;
        }

        if (oldVersion == 3) {
            oldVersion++;
        }

        // Example: oldVersion 1 passes steps 1, 2 and 3 and stores 4; getCurrentVersion returns 0
        // until migrate has run.
        currentVersion = oldVersion;
    }
}
