/*
 * Holds a search parameter with a type, key, label, a list of range strings and a list of
 * key-value options. Jackson fills it from JSON, Realm stores it and Parcelable moves it between
 * Android components. writeToParcel writes type, key, label, ranges and values in that order, and
 * the Parcel constructor reads them back in the same order; changing one order without the other
 * mixes up the fields.
 */
package com.belvibex.verticals.realestate.data.parameters;

import android.os.Parcel;
import android.os.Parcelable;

import text.search.StringCapitalizer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.belvibex.verticals.realestate.data.serializer.RealmStringSerializer;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * JSON properties with no matching field are skipped, so they do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Parameter extends RealmObject implements Parcelable {

    /**
     * Android uses this to rebuild a Parameter, or an array of them, from a Parcel.
     */
    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };

    public String type;
    public String key;
    public String label;
    /**
     * The JSON for ranges goes through RealmStringSerializer, not Jackson's default list mapping.
     */
    @JsonDeserialize(using = RealmStringSerializer.class)
    private RealmList<RealmStringWrapper> ranges;
    private RealmList<KeyValueObject> values;

    @SuppressWarnings("unused")
    public Parameter() {
        // Empty constructor required by Realm
    }

    @SuppressWarnings("unused")
    public Parameter(Parcel in) {
        setType(in.readString());
        setKey(in.readString());
        setLabel(in.readString());
        // Both lists are made new before filling, so a Parameter built from a Parcel never has
        // null lists.
        setRanges(new RealmList<>());
        setValues(new RealmList<>());
        // readTypedList fills a plain ArrayList through each element type's CREATOR, and the
        // results are then copied into the RealmLists.
        List<RealmStringWrapper> rangesTmp = new ArrayList<>();
        in.readTypedList(rangesTmp, RealmStringWrapper.CREATOR);
        getRanges().addAll(rangesTmp);
        List<KeyValueObject> valuesTmp = new ArrayList<>();
        in.readTypedList(valuesTmp, KeyValueObject.CREATOR);
        getValues().addAll(valuesTmp);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType());
        dest.writeString(getKey());
        dest.writeString(getLabel());
        // ranges and values must not be null here, because addAll on a null collection throws
        // NullPointerException.
        dest.writeTypedList(convertRangesToArrayList());
        dest.writeTypedList(convertValuesToArrayList());
    }

    /**
     * Each call returns a new ArrayList of the same elements, so adding or removing entries does
     * not change the RealmList.
     */
    public ArrayList<RealmStringWrapper> convertRangesToArrayList() {
        ArrayList<RealmStringWrapper> rangesArray = new ArrayList<>();
        rangesArray.addAll(getRanges());
        return rangesArray;
    }

    public ArrayList<KeyValueObject> convertValuesToArrayList() {
        ArrayList<KeyValueObject> valuesArray = new ArrayList<>();
        valuesArray.addAll(getValues());
        return valuesArray;
    }

    public RealmList<RealmStringWrapper> getRanges() {
        return ranges;
    }

    public void setRanges(RealmList<RealmStringWrapper> ranges) {
        this.ranges = ranges;
    }

    public RealmList<KeyValueObject> getValues() {
        return values;
    }

    public void setValues(RealmList<KeyValueObject> values) {
        this.values = values;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The result depends on the device's default locale at the time of the call.
     */
    public String getLabelCapitalized() {
        return StringCapitalizer.capitalize(label, Locale.getDefault());
    }

}
