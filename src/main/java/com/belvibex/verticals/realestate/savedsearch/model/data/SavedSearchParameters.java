/*
 * Parcelable pair of a minimum id and a string-to-string map of search parameters, nested inside a
 * saved search. Parcelling writes minId, then the map as a count followed by key, value pairs,
 * with -1 standing for a null map. equals and hashCode both use just these two fields.
 */
package com.belvibex.verticals.realestate.savedsearch.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class SavedSearchParameters implements Parcelable {

    public HashMap<String, String> searchParams;
    public String minId;

    /**
     * The no-argument constructor leaves both fields null.
     */
    public SavedSearchParameters() {
    }

    /**
     * Read order mirrors writeToParcel: minId first, then the map.
     */
    private SavedSearchParameters(Parcel in) {
        minId = in.readString();
        searchParams = readStringMap(in);
    }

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
        // A negative count gives back null, which keeps a null map distinct from an empty one.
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SavedSearchParameters that = (SavedSearchParameters) o;

        if (minId != null ? !minId.equals(that.minId) : that.minId != null) {
            return false;
        }
        // Two maps are equal when they hold the same entries, whatever their iteration order.
        return searchParams != null ? searchParams.equals(that.searchParams) : that.searchParams == null;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier scheme over the two fields that equals compares, and a null
        // field contributes 0.
        int result = minId != null ? minId.hashCode() : 0;
        result = 31 * result + (searchParams != null ? searchParams.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(minId);
        writeStringMap(dest, searchParams);
    }

    public static final Parcelable.Creator<SavedSearchParameters> CREATOR = new Parcelable.Creator<SavedSearchParameters>() {

        @Override
        public SavedSearchParameters createFromParcel(Parcel source) {
            return new SavedSearchParameters(source);
        }

        @Override
        public SavedSearchParameters[] newArray(int size) {
            return new SavedSearchParameters[size];
        }
    };
}
