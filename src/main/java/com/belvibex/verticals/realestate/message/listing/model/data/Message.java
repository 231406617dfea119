/*
 * Jackson fills one row of the answers list from JSON, and Android flattens it into a Parcel and
 * rebuilds it. Unknown JSON keys are skipped. A missing key leaves its string field null, or 0 for
 * the unread count. The Parcel constructor must read the fields in exactly the order that
 * writeToParcel writes them.
 */
package com.belvibex.verticals.realestate.message.listing.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One conversation row of the answers list: who wrote to whom about which advert, its last text,
 * the dates of its first and last post and how many answers are still unread.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("from")
    public String fromUser;

    @JsonProperty("to")
    public String toUser;

    @JsonProperty("text")
    public String text;

    @JsonProperty("ad_title")
    public String adTitle;

    @JsonProperty("ad_url_thumb")
    public String adUrlThumb;

    @JsonProperty("first_post_date")
    public String firstPostDateLabel;

    @JsonProperty("last_post_date")
    public String lastPostDateLabel;

    /**
     * The JSON key is spelled "unreaded", and the field name keeps that spelling. The count stays
     * 0 when the key is missing.
     */
    @JsonProperty("unreaded")
    public int unreadedCount;

    public Message() {
    }

    /**
     * Reads eight strings and then the int, in writeToParcel's order. Reordering only one side
     * would silently put values into the wrong fields, because every string reads the same way.
     */
    protected Message(Parcel in) {
        id = in.readString();
        fromUser = in.readString();
        toUser = in.readString();
        text = in.readString();
        adTitle = in.readString();
        adUrlThumb = in.readString();
        firstPostDateLabel = in.readString();
        lastPostDateLabel = in.readString();
        unreadedCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fromUser);
        dest.writeString(toUser);
        dest.writeString(text);
        dest.writeString(adTitle);
        dest.writeString(adUrlThumb);
        dest.writeString(firstPostDateLabel);
        dest.writeString(lastPostDateLabel);
        dest.writeInt(unreadedCount);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild rows, for example when
     * MessagesResponse restores its list with createTypedArrayList.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
