/*
 * Jackson fills the two counts of a search reply, and each stays 0 when its key is missing.
 */
package com.belvibex.verticals.realestate.search.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The result counts of a search: the ads found, and the total count of the search.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdsTotal {

    @JsonProperty("total_ads")
    public int totalAds;

    @JsonProperty("total_count")
    public int totalCount;
}
