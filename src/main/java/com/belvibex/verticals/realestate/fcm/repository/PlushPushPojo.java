/*
 * Jackson maps the dotted plush keys and user_id through their annotations, and type, action and
 * cells by field name, skipping unknown keys. A key that is absent from the push leaves its field
 * null, or 0 for type.
 */
package com.belvibex.verticals.realestate.fcm.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A push in the "plush" format: the data map's flat keys; action and cells arrive as JSON strings
 * and are mapped separately by the service and the push handler.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlushPushPojo {
    @JsonProperty("plush.title")
    public String title;
    @JsonProperty("plush.content")
    public String content;
    @JsonProperty("plush.action_key")
    public String actionKey;
    @JsonProperty("user_id")
    public String user_id;
    public int type;
    public PlushPushActionPojo action;
    public List<PlushPushCellsPojo> cells;
}
