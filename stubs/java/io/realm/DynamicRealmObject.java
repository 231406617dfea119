// Stands in for Realm's io.realm.DynamicRealmObject: a stored object read and written by field name.
package io.realm;

public class DynamicRealmObject {
    final Object object;

    DynamicRealmObject(Object object) {
        this.object = object;
    }

    public void set(String fieldName, Object value) {
        Realm.Store.setField(object, fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        set(fieldName, value);
    }

    public int getInt(String fieldName) {
        // An unknown field name gives 0 here, where Realm throws an IllegalArgumentException.
        Object value = Realm.Store.getField(object, fieldName);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
