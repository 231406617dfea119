// Stands in for Realm's io.realm.RealmQuery: conditions on field names (a dotted name follows links
// and lists), read by reflection over the stored objects (in-memory replacement of Realm).
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    final Realm.Store store;
    final Class<?> clazz;
    final boolean dynamic;
    final List<Predicate<Object>> conditions = new ArrayList<>();
    Comparator<Object> order;

    RealmQuery(Realm.Store store, Class<?> clazz, boolean dynamic) {
        this.store = store;
        this.clazz = clazz;
        this.dynamic = dynamic;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        conditions.add(o -> Realm.Store.values(o, fieldName).stream().anyMatch(v -> same(v, value)));
        return this;
    }

    public RealmQuery<E> isNull(String fieldName) {
        conditions.add(o -> Realm.Store.values(o, fieldName).stream().allMatch(v -> v == null));
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        conditions.add(o -> Realm.Store.values(o, fieldName).stream().anyMatch(v -> v != null));
        return this;
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        conditions.add(o -> Realm.Store.values(o, fieldName).stream().anyMatch(v -> v != null && !"".equals(v)));
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> byField = Comparator.comparing(o -> (Comparable) Realm.Store.getField(o, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        return this;
    }

    /**
     * Unlike Realm, whose results update live as the data changes, this returns a fixed list
     * copied when called.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<Object> found = new ArrayList<>();
        synchronized (Realm.Store.class) {
            for (Object object : store.table(clazz)) {
                if (conditions.stream().allMatch(c -> c.test(object))) {
                    found.add(object);
                }
            }
        }
        if (order != null) {
            found.sort(order);
        }
        if (dynamic) {
            found.replaceAll(DynamicRealmObject::new);
        }
        return new RealmResults<>((List<E>) found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }
}
