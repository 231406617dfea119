/*
 * Adds the "formErrors" map to BaseResponse, and getStatus exposes the inherited status. The map
 * values are Object because Jackson fills each with whatever JSON shape it finds: a string, a list
 * or a nested map. The map stays null when the key is missing.
 */
package com.belvibex.verticals.realestate.account.generic.model.data;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * An account answer: the status ("ok" or "error") and, on error, the server's errors by form field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseAccountResponse extends BaseResponse {
    @JsonProperty("formErrors")
    public Map<String, Object> formErrors;

    public String getStatus() {
        return status;
    }

    public Map<String, Object> getFormErrors() {
        return formErrors;
    }
}
