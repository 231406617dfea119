/*
 * Jackson fills one conversation thread from JSON into public fields and two nested holders. The
 * archive, block and inactive flags and the ad details are bound separately from the answers list.
 * Unknown keys are ignored at every level.
 */
package com.belvibex.verticals.realestate.message.thread.model.data;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdConversationAnswer;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One conversation: the other user, the advert it is about, its archive/block state and its
 * answers, oldest first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationResponse extends BaseResponse {

    @JsonProperty("id")
    public String id;

    @JsonProperty("user")
    public ConversationUser user;

    @JsonProperty("ad")
    public AdData adData;

    @JsonProperty("conversation_status")
    public Status status;

    @JsonProperty("answers")
    public List<AdConversationAnswer> answers;

    /**
     * Each flag reads false when its key is missing. A missing flag therefore looks like an
     * active, unblocked, unarchived conversation.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Status {
        @JsonProperty("archived")
        public boolean archived;

        @JsonProperty("blocked")
        public boolean blocked;

        @JsonProperty("ad_inactive")
        public boolean isAdInactive;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdData {
        @JsonProperty("id")
        public String id;

        @JsonProperty("title")
        public String title;

        @JsonProperty("location")
        public String location;

        @JsonProperty("price")
        public String price;

        @JsonProperty("meter")
        public String meter;

        @JsonProperty("photo")
        public String photo;
    }
}
