/*
 * Jackson fills one page of the answers list from JSON, and it travels in a Parcel with its rows
 * nested by their own CREATOR. Fields go out and come back in the same order: list, total, next
 * URL.
 */
package com.belvibex.verticals.realestate.message.listing.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the answers list (received or archived): its conversations, the total count of the
 * list and the URL of the next page (empty on the last page). Parcelable so the inbox keeps the
 * loaded pages across a configuration change.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessagesResponse implements Parcelable {

    @JsonProperty("messages")
    public List<Message> messages;

    @JsonProperty("total_items")
    public int totalItems;

    @JsonProperty("next_page_url")
    public String nextPageUrl;

    public MessagesResponse() {
    }

    protected MessagesResponse(Parcel in) {
        // writeToParcel never writes a null list, so a restored page always has a list, possibly
        // empty. This holds even when the original field was null.
        messages = in.createTypedArrayList(Message.CREATOR);
        totalItems = in.readInt();
        nextPageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping null for an empty list keeps the read side symmetric. For example, a page
        // parsed without "messages" comes back with an empty list.
        dest.writeTypedList(messages == null ? new ArrayList<Message>() : messages);
        dest.writeInt(totalItems);
        dest.writeString(nextPageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessagesResponse> CREATOR = new Creator<MessagesResponse>() {
        @Override
        public MessagesResponse createFromParcel(Parcel in) {
            return new MessagesResponse(in);
        }

        @Override
        public MessagesResponse[] newArray(int size) {
            return new MessagesResponse[size];
        }
    };
}
