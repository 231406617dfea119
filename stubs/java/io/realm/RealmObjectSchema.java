// Stands in for Realm's io.realm.RealmObjectSchema. Objects are kept as the app's own Java classes, so
// adding, removing and renaming fields changes nothing; transform runs over every stored object.
package io.realm;

public class RealmObjectSchema {
    final Realm.Store store;
    final Class<?> clazz;

    RealmObjectSchema(Realm.Store store, Class<?> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    /**
     * Unlike Realm, which changes the stored schema, these three methods ignore their arguments
     * and change nothing.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Object object : store.table(clazz)) {
            function.apply(new DynamicRealmObject(object));
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
