/*
 * Jackson fills the push data, ignoring unknown keys and leaving missing strings null and the type
 * 0.
 */
package com.belvibex.verticals.realestate.notification.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

/** The "data" part of a "message" push. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationData {
    @JsonProperty("type")
    public int type;
    @JsonProperty("id")
    public String id;
    @JsonProperty("user_id")
    public String userId;
    @JsonProperty("params")
    public JsonNode params;
    @JsonProperty("image_url")
    public String imageUrl;
    @JsonProperty("track")
    public String track;
    @JsonProperty("actions")
    public NotificationActions actions;
}
