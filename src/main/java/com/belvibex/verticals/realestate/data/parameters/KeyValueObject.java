/*
 * Realm object read from JSON that can also be parcelled between screens. Only key and value are
 * parcelled, in that order.
 */
package com.belvibex.verticals.realestate.data.parameters;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;

/**
 * One option of a parameter: the key sent in searches and the label shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyValueObject extends RealmObject implements Parcelable {

    /**
     * Rebuilds the object through the no-arg constructor, giving a plain object outside any Realm;
     * it reads key and then value, matching writeToParcel.
     */
    public static final Creator<KeyValueObject> CREATOR = new Creator<KeyValueObject>() {
        @Override
        public KeyValueObject createFromParcel(Parcel in) {
            KeyValueObject object = new KeyValueObject();
            object.key = in.readString();
            object.value = in.readString();
            return object;
        }

        @Override
        public KeyValueObject[] newArray(int size) {
            return new KeyValueObject[size];
        }
    };

    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes key before value; CREATOR reads them in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
