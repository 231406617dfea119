/*
 * Jackson maps the text key to the public field and skips unknown keys.
 */
package com.belvibex.verticals.realestate.fcm.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The button of a plush cell: its label. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlushPushButtonPojo {
    public String text;
}
