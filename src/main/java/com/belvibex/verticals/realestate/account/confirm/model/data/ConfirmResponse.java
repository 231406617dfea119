/*
 * The answer to an account confirmation; ignoreUnknown lets Jackson skip JSON keys that have no
 * matching member.
 */
package com.belvibex.verticals.realestate.account.confirm.model.data;

import com.belvibex.verticals.realestate.account.generic.model.data.BaseAccountResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmResponse extends BaseAccountResponse {
}
