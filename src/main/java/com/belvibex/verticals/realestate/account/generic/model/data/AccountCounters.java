/*
 * Maps the JSON key "searches" onto searchesCount and drops every other key, so new server fields
 * never make parsing fail.
 */
package com.belvibex.verticals.realestate.account.generic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Counters sent with the observed ads; null when the server leaves one out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountCounters {
    @JsonProperty("searches")
    public Integer searchesCount;
}
