/*
 * Adds no fields to BaseAccountResponse; ignoreUnknown is declared here as well, so extra JSON
 * keys are skipped for this type.
 */
package com.belvibex.verticals.realestate.account.register.model.data;

import com.belvibex.verticals.realestate.account.generic.model.data.BaseAccountResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterResponse extends BaseAccountResponse {
}
