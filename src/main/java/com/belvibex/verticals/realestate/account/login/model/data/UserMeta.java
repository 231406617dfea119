/*
 * Renames the JSON keys "full_name" and "phone" onto fullName and phoneNumber; other keys are
 * dropped and absent ones stay null.
 */
package com.belvibex.verticals.realestate.account.login.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The logged-in user's name and phone, as the login answer carries them under "user_meta".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserMeta {
    @JsonProperty("full_name")
    public String fullName;
    @JsonProperty("phone")
    public String phoneNumber;
}
