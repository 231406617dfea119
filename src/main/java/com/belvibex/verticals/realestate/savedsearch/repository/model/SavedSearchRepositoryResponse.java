/*
 * Jackson fills the reply to the add and remove calls. SavedSearchResponseMapper turns it into
 * SavedSearchResponse and copies the counters and the BaseResponse message across.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.model;

import com.belvibex.verticals.realestate.account.generic.model.data.AccountCounters;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of the addsearch/removesearch/removeallsearches calls: the search concerned (none for
 * removeallsearches or a refusal) and the account counters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SavedSearchRepositoryResponse extends BaseResponse {
    @JsonProperty("search")
    public SavedSearchRepository search;
    @JsonProperty("counts")
    public AccountCounters countsData;
}
