/*
 * Stores one parameter's chosen value as a Realm row. A single value, a from/to pair and a list of
 * SelectedIndex rows sit side by side, together with a key and a type string. Equality and hashing
 * use the key alone, so an equals-based lookup with an object carrying only the key finds the
 * stored entry.
 */
package com.belvibex.verticals.realestate.database.module.data.search;

import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The value chosen for one search parameter: a single value, a from/to range or selected options.
 */
public class SearchValues extends RealmObject {
    public String key;
    public String type;
    public String value;
    public String valueFrom;
    public String valueTo;
    /**
     * Starts empty rather than null.
     */
    public RealmList<SelectedIndex> selectedIndexes = new RealmList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueFrom() {
        return valueFrom;
    }

    public void setValueFrom(String valueFrom) {
        this.valueFrom = valueFrom;
    }

    public String getValueTo() {
        return valueTo;
    }

    public void setValueTo(String valueTo) {
        this.valueTo = valueTo;
    }

    public RealmList<SelectedIndex> getSelectedIndexes() {
        return selectedIndexes;
    }

    public void setSelectedIndexes(RealmList<SelectedIndex> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
    }

    /** One entry per parameter key: the lists look entries up by a key-only SearchValues. */
    @Override
    public boolean equals(Object o) {
        // Two entries with the same key are equal whatever their values: key "price" with value
        // 100 equals key "price" with value 200, and two null keys are equal too. instanceof also
        // accepts subclasses, such as Realm's managed proxies.
        return o instanceof SearchValues && java.util.Objects.equals(key, ((SearchValues) o).key);
    }

    @Override
    public int hashCode() {
        // Hashes the key alone, matching equals; a null key hashes to 0.
        return java.util.Objects.hashCode(key);
    }
}
