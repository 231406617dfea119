/*
 * Jackson fills value from the key of the same name and skips any other keys.
 */
package com.belvibex.verticals.realestate.fcm.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The action of a plush push or of one of its cells: value is the link it opens. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlushPushActionPojo {
    public String value;
}
