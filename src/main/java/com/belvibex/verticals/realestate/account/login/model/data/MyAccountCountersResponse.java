/*
 * Jackson maps keys by the field names as written. noOfUnreadAnswers is an int, so a missing key
 * leaves 0, while the missing strings stay null.
 */
package com.belvibex.verticals.realestate.account.login.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The account menu's counters (account/menu/), also carried by the login answer under "menu".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAccountCountersResponse {
    public String numericUserId;
    public String login;
    public String email;
    public int noOfUnreadAnswers;
}
