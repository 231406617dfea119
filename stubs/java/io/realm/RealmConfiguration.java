// Stands in for Realm's io.realm.RealmConfiguration (in-memory replacement of Realm, see Realm.java).
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final RealmMigration migration;
    final String assetFile;
    final boolean deleteRealmIfMigrationNeeded;
    final List<Object> modules;

    RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        assetFile = builder.assetFile;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        modules = builder.modules;
    }

    public String getRealmFileName() {
        return name;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    /** The model classes that the modules' @RealmModule annotations name. */
    List<Class<?>> modelClasses() {
        List<Class<?>> classes = new ArrayList<>();
        for (Object module : modules) {
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation != null) {
                classes.addAll(Arrays.asList(annotation.classes()));
            }
        }
        return classes;
    }

    public static class Builder {
        String name = "default.realm";
        long schemaVersion;
        RealmMigration migration;
        String assetFile;
        boolean deleteRealmIfMigrationNeeded;
        List<Object> modules = new ArrayList<>();

        public Builder name(String name) {
            // Null or empty names are accepted here, while Realm's builder throws
            // IllegalArgumentException for them.
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder assetFile(String assetFile) {
            this.assetFile = assetFile;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            // Combining this with assetFile is accepted here, whereas Realm's builder throws
            // IllegalStateException.
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules = new ArrayList<>();
            modules.add(baseModule);
            modules.addAll(Arrays.asList(additionalModules));
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
