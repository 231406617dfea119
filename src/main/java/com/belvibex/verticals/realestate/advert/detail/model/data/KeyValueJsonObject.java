/*
 * A key/value detail row from the ad JSON, with a display position and a "top_hide" flag. It can
 * be both Parcelable and Serializable. The Parcel form writes its four fields in a fixed order,
 * and the Parcel constructor reads them back in that same order.
 */
package com.belvibex.verticals.realestate.advert.detail.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyValueJsonObject implements Parcelable, Serializable {

    public final static Parcelable.Creator<KeyValueJsonObject> CREATOR = new Parcelable.Creator<KeyValueJsonObject>() {
        @Override
        public KeyValueJsonObject createFromParcel(Parcel source) {
            return new KeyValueJsonObject(source);
        }

        @Override
        public KeyValueJsonObject[] newArray(int size) {
            return new KeyValueJsonObject[size];
        }
    };
    @JsonProperty("key")
    public String key;
    @JsonProperty("value")
    public String value;
    @JsonProperty("position")
    public int position;
    /**
     * JSON name "top_hide" binds to hide.
     */
    @JsonProperty("top_hide")
    public boolean hide;

    public KeyValueJsonObject() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeInt(this.position);
        // Parcel has no boolean writer here, so the flag is stored as byte 1 or 0.
        dest.writeByte(this.hide ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any reordering would shift every
     * later value.
     */
    public KeyValueJsonObject(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.position = in.readInt();
        this.hide = in.readByte() != 0;
    }
}
