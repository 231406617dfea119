/*
 * Jackson maps the counts object to countsData and the ads array of id strings to favouriteAdsIds,
 * skipping unknown keys; the other fields come from BaseResponse. A missing ads key leaves the
 * list null, not empty.
 */
package com.belvibex.verticals.realestate.favourite.model;

import com.belvibex.verticals.realestate.account.generic.model.data.AccountCounters;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The observed (favourite) ads of the logged-in user: their ids and the account counters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavouriteAdResponse extends BaseResponse {
    @JsonProperty("counts")
    public AccountCounters countsData;

    @JsonProperty("ads")
    public List<String> favouriteAdsIds;
}
