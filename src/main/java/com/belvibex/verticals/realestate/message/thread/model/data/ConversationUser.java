/*
 * Jackson fills the other participant of a conversation, and keys it does not know are skipped.
 */
package com.belvibex.verticals.realestate.message.thread.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The other side of a conversation; its id is what blocking names. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationUser {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("logo")
    public String logo;
}
