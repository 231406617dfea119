/*
 * Jackson target for the required-fields answer; unknown keys are skipped.
 */
package com.belvibex.verticals.realestate.contact.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Answer to the contact form's required-fields request: for each field ("email", "name",
 * "phone", "content") the states it has ("visible", "required", "final").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactRequiredFieldsResponse {

    /**
     * Keys are lowercase field names and values are lowercase state names.
     * ContactRequiredFieldsMapper looks fields up by the lowercased enum name and upper-cases each
     * state into a FieldState.
     */
    @JsonProperty("fields")
    public Map<String, List<String>> fields;
}
