/*
 * Wraps one long for Realm storage and parcels it as a single long. It has no equals override, so
 * two wrappers are equal only when they are the same object.
 */
package com.belvibex.verticals.realestate.data.parameters;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * One range bound of a parameter. Kept as a long since search schema 7 (SearchMigration).
 */
public class RealmStringWrapper extends RealmObject implements Parcelable {

    public static final Creator<RealmStringWrapper> CREATOR = new Creator<RealmStringWrapper>() {
        @Override
        public RealmStringWrapper createFromParcel(Parcel in) {
            return new RealmStringWrapper(in.readLong());
        }

        @Override
        public RealmStringWrapper[] newArray(int size) {
            return new RealmStringWrapper[size];
        }
    };

    /**
     * Despite the class name, the value is a long.
     */
    public long value;

    public RealmStringWrapper() {
    }

    /**
     * The Long is unboxed here, so a null argument throws NullPointerException.
     */
    public RealmStringWrapper(Long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR reads back exactly this one long.
        dest.writeLong(value);
    }
}
