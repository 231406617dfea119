/*
 * Jackson fills these by field name, and either field stays null when its key is missing.
 */
package com.belvibex.verticals.realestate.notification.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/** The main path a push opens and its optional buttons. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationActions {
    public String main;
    /**
     * May be null or empty, in which case the push has no buttons.
     */
    public List<NotificationAction> opt;
}
