/*
 * Upgrades an existing search database to schema version 12 one step at a time. The if blocks run
 * in ascending order, and each advances oldVersion by one, so a file at any version from 0 to 11
 * passes through every later step in a single call. Steps 0, 5, 6, 7, 8 and 10 change the schema;
 * the others only bump the version.
 */
package com.belvibex.verticals.realestate.migration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;

public class SearchMigration implements RealmMigration {

    /**
     * Equals the schemaVersion that createCategoriesDatabase passes, the version the chain below
     * ends on.
     */
    public static final int SEARCH_SCHEMA=12;
    public static final String SEARCH_OBJECT="SearchObject";
    public static final String CATEGORY="Category";
    public static final String SORT_ORDER="sortOrder";
    public static final String NEW_VALUE="new_value";

    /**
     * Equality by class lets configurations built with separate SearchMigration instances compare
     * equal when Realm opens the same file again; hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && getClass() == other.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Adds a nullable ids String field to SearchObject, which is null on rows already stored.
        if (oldVersion == 0) {
            RealmObjectSchema personSchema = schema.get("SearchObject");
            personSchema.addField("ids", String.class);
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

        if (oldVersion == 4) {
            oldVersion++;
        }

        // Existing categories first get sortOrder 0 from the transform; the loop then renumbers
        // them by position in findAll, so three stored categories end with 0, 1 and 2.
        if (oldVersion == 5) {
            final RealmObjectSchema category = schema.get(CATEGORY);
            category.addField(SORT_ORDER, int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.set(SORT_ORDER, 0);
                        }
                    });
            RealmResults<DynamicRealmObject> categories = realm.where(CATEGORY).findAll();
            for(int i = 0; i < categories.size(); i++)
                categories.get(i).setInt(SORT_ORDER, i);


            oldVersion++;
        }

        // The int value is widened to long through a temporary field, because a field's type
        // cannot be changed in place: a value of 5 is copied to new_value as 5L, value is removed
        // and new_value takes its name.
        if (oldVersion == 6) {
            schema.get("RealmStringWrapper")
                    .addField(NEW_VALUE, long.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setLong(NEW_VALUE, obj.getInt("value"));
                        }
                    })
                    .removeField("value")
                    .renameField(NEW_VALUE, "value");
            oldVersion++;
        }

        if(oldVersion == 7){
            final RealmObjectSchema category = schema.get("SearchObject");
            category.addField("sort", int.class);
            oldVersion++;
        }

        // The int sort field added in step 7 is replaced by a String sortFilter, so a file at
        // version 7 or older ends with sortFilter only, and the old sort values are not carried
        // over.
        if(oldVersion == 8){
            final RealmObjectSchema category = schema.get("SearchObject");
            category.addField("sortFilter", String.class);
            category.removeField("sort");
            oldVersion++;
        }

        if(oldVersion == 9){
            oldVersion++;
        }

        if(oldVersion == 10){
            final RealmObjectSchema category = schema.get("SearchObject");
            category.addField("description", String.class);
            oldVersion++;
        }

        if(oldVersion == 11){
            oldVersion++;
        }

    }
}
