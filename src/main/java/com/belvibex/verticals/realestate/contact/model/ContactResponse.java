/*
 * Jackson target for the contact answer, with unknown keys skipped. status comes from BaseResponse
 * and is exposed here through a getter.
 */
package com.belvibex.verticals.realestate.contact.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import java.util.HashMap;

/**
 * Answer to a message sent to an advertiser: the status ("ok" when sent), the form errors by
 * field name, and a description of the search that the sender may save as an alert.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactResponse extends BaseResponse {

    /**
     * Values are Object because the server may send a string or a nested structure per field; null
     * when the key is absent.
     */
    @JsonProperty("formErrors")
    public HashMap<String, Object> formErrors;

    /**
     * Taken from "search_placeholder"; null when absent.
     */
    @JsonProperty("search_placeholder")
    public String searchPlaceholder;

    /**
     * Returns the status field inherited from BaseResponse.
     */
    public String getStatus() {
        return status;
    }

    public HashMap<String, Object> getFormErrors() {
        return formErrors;
    }

    public String getSearchPlaceholder() {
        return searchPlaceholder;
    }
}
