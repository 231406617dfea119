/*
 * Jackson fills image as a string and reads button and action as nested objects, ignoring unknown
 * keys.
 */
package com.belvibex.verticals.realestate.fcm.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One cell of a plush push: an image and a button with its action. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlushPushCellsPojo {
    public String image;
    public PlushPushButtonPojo button;
    public PlushPushActionPojo action;
}
