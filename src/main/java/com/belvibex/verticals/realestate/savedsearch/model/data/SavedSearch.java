/*
 * Holds a saved search that moves between components as a Parcelable; the notification receiver
 * forwards one under the "params" extra. equals and hashCode cover the same fields, so equal
 * searches hash alike. name and the two description strings take part in neither. Writing and
 * reading follow one fixed field order, and string maps are encoded by the private writeStringMap
 * and readStringMap helpers.
 */
package com.belvibex.verticals.realestate.savedsearch.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SavedSearch implements Parcelable {

    public String category;
    public long found;
    public String found_all_label;
    public String id;
    public boolean alarm;

    /**
     * Must stay non-null, because the Parcel constructor fills this existing list through
     * readStringList instead of assigning a new one.
     */
    public ArrayList<String> upperLabels = new ArrayList<>();
    public HashMap<String, String> labels = new HashMap<>();
    public HashMap<String, HashMap<String, String>> mobileLabels;
    public SavedSearchParameters parameters;
    public LocationObject locationObject = new LocationObject();

    public String searchParametersDescription;
    public String locationDescription;

    public String name;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SavedSearch that = (SavedSearch) o;

        if (found != that.found) {
            return false;
        }
        if (category != null ? !category.equals(that.category) : that.category != null) {
            return false;
        }
        if (found_all_label != null ? !found_all_label.equals(that.found_all_label) : that.found_all_label != null) {
            return false;
        }
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        if (alarm != that.alarm) {
            return false;
        }
        if (upperLabels != null ? !upperLabels.equals(that.upperLabels) : that.upperLabels != null) {
            return false;
        }
        if (labels != null ? !labels.equals(that.labels) : that.labels != null) {
            return false;
        }
        if (parameters != null ? !parameters.equals(that.parameters) : that.parameters != null) {
            return false;
        }
        if (mobileLabels != null ? !mobileLabels.equals(that.mobileLabels) : that.mobileLabels != null) {
            return false;
        }
        return locationObject != null ? locationObject.equals(that.locationObject) : that.locationObject == null;
    }

    @Override
    public int hashCode() {
        int result2 = category != null ? category.hashCode() : 0;
        // Folds the long into an int by XOR-ing its high and low halves. For found = 2^32 + 5 the
        // shift gives 1, the XOR gives 2^32 + 4, and the cast leaves 4.
        result2 = 31 * result2 + (int) (found ^ (found >>> 32));
        result2 = 31 * result2 + (found_all_label != null ? found_all_label.hashCode() : 0);
        result2 = 31 * result2 + (id != null ? id.hashCode() : 0);
        result2 = 31 * result2 + (alarm ? 1 : 0);
        result2 = 31 * result2 + (upperLabels != null ? upperLabels.hashCode() : 0);
        result2 = 31 * result2 + (labels != null ? labels.hashCode() : 0);
        result2 = 31 * result2 + (parameters != null ? parameters.hashCode() : 0);
        result2 = 31 * result2 + (mobileLabels != null ? mobileLabels.hashCode() : 0);
        result2 = 31 * result2 + (locationObject != null ? locationObject.hashCode() : 0);
        return result2;
    }

    public SavedSearch() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change to either side must be
     * mirrored in the other, or later fields read the wrong bytes.
     */
    private SavedSearch(Parcel in) {
        category = in.readString();
        found = in.readLong();
        found_all_label = in.readString();
        id = in.readString();
        // alarm travels as one byte, 1 for true and 0 for false.
        alarm = in.readByte() != 0;
        in.readStringList(upperLabels);
        // Leaves labels null when a null map was written.
        labels = readStringMap(in);
        // Each nested Parcelable is read with its own class's loader.
        parameters = in.readParcelable(SavedSearchParameters.class.getClassLoader());
        locationObject = in.readParcelable(LocationObject.class.getClassLoader());
    }

    /**
     * Writes the entry count, then key, value pairs, so {a=1} becomes 1, "a", "1". A null map is
     * written as the count -1.
     */
    private static void writeStringMap(Parcel dest, HashMap<String, String> map) {
        if (map == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    private static HashMap<String, String> readStringMap(Parcel in) {
        int size = in.readInt();
        // Any negative count restores null, and a count of 0 gives an empty map.
        if (size < 0) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            map.put(key, in.readString());
        }
        return map;
    }

    @Override
    public int describeContents() {
        // 0 marks that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeLong(found);
        dest.writeString(found_all_label);
        dest.writeString(id);
        dest.writeByte((byte) (alarm ? 1 : 0));
        dest.writeStringList(upperLabels);
        writeStringMap(dest, labels);
        dest.writeParcelable(parameters, flags);
        dest.writeParcelable(locationObject, flags);
    }

    /**
     * The Parcelable framework looks up this static field by name to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<SavedSearch> CREATOR = new Parcelable.Creator<SavedSearch>() {

        @Override
        public SavedSearch createFromParcel(Parcel source) {
            return new SavedSearch(source);
        }

        @Override
        public SavedSearch[] newArray(int size) {
            return new SavedSearch[size];
        }
    };
}
