/*
 * Realm object that can also be parcelled. The parcel holds index, label and key, in that order.
 * equals and hashCode use all three fields, so sets and contains checks treat two options as the
 * same only when all three match.
 */
package com.belvibex.verticals.realestate.data.parameters;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import java.util.Objects;

/**
 * A chosen option of a search parameter: its position in the option list, label and key. Equal by
 * all three, so a selection list never holds the same option twice.
 */
public class SelectedIndex extends RealmObject implements Parcelable {

    public static final Creator<SelectedIndex> CREATOR = new Creator<SelectedIndex>() {
        @Override
        public SelectedIndex createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads happen in the order index,
            // label, key, the same order writeToParcel writes them.
            return new SelectedIndex(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public SelectedIndex[] newArray(int size) {
            return new SelectedIndex[size];
        }
    };

    public int index;
    public String label;
    public String key;

    /**
     * Realm needs a no-arg constructor.
     */
    public SelectedIndex() {
    }

    public SelectedIndex(int index, String label, String key) {
        this.index = index;
        this.label = label;
        this.key = key;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SelectedIndex)) {
            return false;
        }
        SelectedIndex that = (SelectedIndex) o;
        // Objects.equals treats two null labels or keys as equal. Options (2, "Flat", "f") and (2,
        // "Flat", null) differ.
        return index == that.index && Objects.equals(label, that.label) && Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal options always share a hash.
        return Objects.hash(index, label, key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(label);
        // The order must stay index, label, key to match CREATOR.
        dest.writeString(key);
    }
}
