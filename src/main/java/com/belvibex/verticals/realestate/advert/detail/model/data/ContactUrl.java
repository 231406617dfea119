/*
 * Jackson target for the contact numbers; unknown keys are skipped.
 */
package com.belvibex.verticals.realestate.advert.detail.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad's "contact_urls": the numbers to call or text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactUrl {

    /**
     * Starts empty, so an answer without "phone" gives an empty list instead of null.
     */
    public List<Phone> phone = new ArrayList<>();
}
