/*
 * Jackson fills these from the push payload by field name.
 */
package com.belvibex.verticals.realestate.notification.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The payload of a counters push (type 18). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountersPush {
    public int total_unread;
    /**
     * Boxed so that a missing key reads as null rather than 0, unlike the other two counts.
     */
    public Integer total_favorite_searches;
    public int total_favorite_ads;
}
