/*
 * Jackson target for one conversation answer; unknown keys are skipped.
 */
package com.belvibex.verticals.realestate.advert.detail.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One answer of a conversation; type "in" is received, anything else was sent by the user. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdConversationAnswer {

    @JsonProperty("message")
    public String message;

    /**
     * Kept as the server's text from the key "date"; it is never parsed into a date.
     */
    @JsonProperty("date")
    public String dateLabel;

    @JsonProperty("type")
    public String type;
}
