/*
 * Wraps one int for Realm storage and parcels it as a single int. Equality and hash use only the
 * value.
 */
package com.belvibex.verticals.realestate.data.parameters;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * An int kept in a Realm list (Realm lists hold objects). Equal by value, so a list can be asked
 * whether it contains an id.
 */
public class RealmInt extends RealmObject implements Parcelable {

    /**
     * Rebuilds the object from the single int that writeToParcel wrote.
     */
    public static final Creator<RealmInt> CREATOR = new Creator<RealmInt>() {
        @Override
        public RealmInt createFromParcel(Parcel in) {
            return new RealmInt(in.readInt());
        }

        @Override
        public RealmInt[] newArray(int size) {
            return new RealmInt[size];
        }
    };

    public int value;

    /**
     * Realm and the JSON readers create instances through this no-arg constructor.
     */
    public RealmInt() {
    }

    public RealmInt(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Compares values only, so RealmInt(5) equals any other RealmInt(5), and list contains
        // checks work by value.
        return o instanceof RealmInt && ((RealmInt) o).value == value;
    }

    @Override
    public int hashCode() {
        // The value itself is the hash, which stays consistent with equals.
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}
