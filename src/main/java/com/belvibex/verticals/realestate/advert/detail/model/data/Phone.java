/*
 * Jackson target for one number; unknown keys are skipped.
 */
package com.belvibex.verticals.realestate.advert.detail.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One phone number of an ad's contact: the number as shown and the uri to dial.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Phone {

    /**
     * The uri handed to the dialer or SMS app.
     */
    public String uri;

    /**
     * The full number, shown once the user asks for it.
     */
    public String visible;

    /** The number with digits masked, shown until the user asks for the full one. */
    public String hidden;
}
