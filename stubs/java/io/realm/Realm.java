// Stands in for Realm (io.realm:realm-android), whose native core cannot load on the JVM or under
// Robolectric. Databases live in memory for the process, one per configuration name: what one screen
// writes another reads, until deleteRealm drops the database. Objects are copied in and out as Realm
// does; objects read through a query are the stored ones. The schema version of each database is kept,
// and the configuration's migration runs when a database is opened with a newer version. A database
// made with an assetFile is first filled from that asset when it exists: a JSON object mapping model
// class names (the modules' classes) to arrays of objects in their JSON form.
package io.realm;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static Context context;

    final Store store;
    boolean inTransaction;

    Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        Realm.context = context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(Store.open(configuration, true));
    }

    /** Drops the database of this configuration; false when there was none. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (Store.class) {
            return Store.BY_NAME.remove(configuration.name) != null;
        }
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Ends the transaction; what was already copied in stays, as when executeTransaction fails here. */
    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copyIn(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyIn(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyIn(object, true));
        }
        return managed;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        synchronized (Store.class) {
            return (E) Store.copy(object, null, false, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, false);
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (Store.class) {
            store.tables.remove(clazz);
        }
    }

    public void close() {
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copyIn(E object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (Store.class) {
            return (E) Store.copy(object, store, update, new IdentityHashMap<>());
        }
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** One database: its schema version and a list of stored objects per model class. */
    static final class Store {
        static final Map<String, Store> BY_NAME = new HashMap<>();

        long version;
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

        static synchronized Store open(RealmConfiguration configuration, boolean migrate) {
            Store store = BY_NAME.get(configuration.name);
            if (store == null) {
                store = new Store();
                store.version = configuration.schemaVersion;
                store.seed(configuration);
                BY_NAME.put(configuration.name, store);
            } else if (migrate && store.version != configuration.schemaVersion) {
                if (configuration.deleteRealmIfMigrationNeeded) {
                    store.tables.clear();
                } else if (configuration.migration != null && store.version < configuration.schemaVersion) {
                    configuration.migration.migrate(new DynamicRealm(store), store.version, configuration.schemaVersion);
                } else {
                    throw new IllegalStateException("Migration is required for " + configuration.name
                            + " from version " + store.version + " to " + configuration.schemaVersion);
                }
                store.version = configuration.schemaVersion;
            }
            return store;
        }

        /** Removes a stored object from whichever database holds it. */
        static synchronized void remove(Object managed) {
            for (Store store : BY_NAME.values()) {
                for (List<Object> table : store.tables.values()) {
                    for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                        if (it.next() == managed) {
                            it.remove();
                            return;
                        }
                    }
                }
            }
        }

        List<Object> table(Class<?> clazz) {
            List<Object> table = tables.get(clazz);
            return table != null ? table : Collections.emptyList();
        }

        Class<?> tableClass(String simpleName) {
            for (Class<?> clazz : tables.keySet()) {
                if (clazz.getSimpleName().equals(simpleName)) {
                    return clazz;
                }
            }
            return null;
        }

        void seed(RealmConfiguration configuration) {
            if (configuration.assetFile == null || context == null) {
                return;
            }
            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try (InputStream stream = context.getAssets().open(configuration.assetFile)) {
                JsonNode root = mapper.readTree(stream);
                for (Class<?> clazz : configuration.modelClasses()) {
                    for (JsonNode node : root.path(clazz.getSimpleName())) {
                        copy(mapper.treeToValue(node, clazz), this, true, new IdentityHashMap<>());
                    }
                }
            } catch (IOException noAsset) {
                // No seed: the database starts empty.
            }
        }

        /**
         * Deep copy of a model object. With a store, every model object reached is stored in its
         * class's list (an object with the same primary key is updated in place, or refused when
         * update is false) and the stored object is returned.
         */
        static Object copy(Object value, Store into, boolean update, Map<Object, Object> done) {
            if (value instanceof List) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (List<?>) value) {
                    list.add(copy(item, into, update, done));
                }
                return list;
            }
            if (!(value instanceof RealmModel)) {
                return value;
            }
            if (done.containsKey(value)) {
                return done.get(value);
            }
            try {
                Object copy = value.getClass().getDeclaredConstructor().newInstance();
                done.put(value, copy);
                for (Field field : fields(value.getClass())) {
                    field.set(copy, copy(field.get(value), into, update, done));
                }
                if (into != null) {
                    copy = into.put(copy, update);
                    done.put(value, copy);
                }
                return copy;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        Object put(Object object, boolean update) throws IllegalAccessException {
            List<Object> table = tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            for (Field field : fields(object.getClass())) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    for (Object stored : table) {
                        if (RealmQuery.same(field.get(stored), field.get(object))) {
                            if (!update) {
                                throw new IllegalArgumentException("Primary key value already exists: " + field.get(object));
                            }
                            for (Field f : fields(object.getClass())) {
                                f.set(stored, f.get(object));
                            }
                            return stored;
                        }
                    }
                }
            }
            table.add(object);
            return object;
        }

        /** The stored fields of a model class: not static, transient or @Ignore. */
        static List<Field> fields(Class<?> clazz) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                            && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        }

        static Field field(Object object, String name) {
            for (Field field : fields(object.getClass())) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            return null;
        }

        static Object getField(Object object, String name) {
            if (object instanceof DynamicRealmObject) {
                object = ((DynamicRealmObject) object).object;
            }
            Field field = field(object, name);
            try {
                return field == null ? null : field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Sets a field by name, converting numbers to the field's type; unknown names are ignored. */
        static void setField(Object object, String name, Object value) {
            Field field = field(object, name);
            if (field == null) {
                return;
            }
            Class<?> type = field.getType();
            if (value instanceof Number) {
                Number number = (Number) value;
                if (type == int.class || type == Integer.class) value = number.intValue();
                else if (type == long.class || type == Long.class) value = number.longValue();
                else if (type == double.class || type == Double.class) value = number.doubleValue();
                else if (type == float.class || type == Float.class) value = number.floatValue();
            }
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The values a (dotted) field name reaches from an object; lists are flattened. */
        static List<Object> values(Object object, String path) {
            List<Object> current = Collections.singletonList(object);
            for (String name : path.split("\\.")) {
                List<Object> next = new ArrayList<>();
                for (Object o : current) {
                    Object value = o == null ? null : getField(o, name);
                    if (value instanceof List) {
                        next.addAll((List<?>) value);
                    } else {
                        next.add(value);
                    }
                }
                current = next;
            }
            return current;
        }
    }
}
