/*
 * Jackson fills private fields through their @JsonProperty keys, which need no setters, and the
 * getters only read them.
 */
package com.belvibex.verticals.realestate.settings.personaldetails.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The account's contact details as myaccount/settings_personal/ returns them; the keys are those
 * the save form posts (default[person], default[phone]).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalProfileDefinitionResponse {

    /**
     * Null when the key is missing, as is the phone.
     */
    @JsonProperty("person")
    private String personName;
    @JsonProperty("phone")
    private String phone;

    public String getPersonName() {
        return personName;
    }

    public String getPhone() {
        return phone;
    }
}
