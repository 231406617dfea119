/*
 * Jackson target for a compact search answer. Unknown keys are skipped, and snake_case keys map
 * through JsonProperty. adsIds stays out of the JSON in both directions.
 */
package com.belvibex.verticals.realestate.advert.detail.io;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of search results with the ads in compact form, and the paging and search metadata.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdCompactList {

    @JsonProperty("saved_search_id")
    public String savedSearchId;

    @JsonProperty("notification_status")
    public boolean notificationStatus;

    @JsonProperty("total_ads")
    public int totalAds;

    /**
     * Read from the JSON key "page", because it has no rename.
     */
    public int page;

    @JsonProperty("total_pages")
    public int totalPages;

    @JsonProperty("next_page_url")
    public String nextPageUrl;

    /**
     * Left null when the answer has no "ads" key; AdHelper.removeAdvertFromList checks for that
     * before it iterates.
     */
    public List<AdCompact> ads;

    /** Ids of the ads, filled locally by the list cache. */
    @JsonIgnore
    public List<String> adsIds = new ArrayList<>();

    /**
     * Maps the key "compact", so the field's is-prefix never reaches the JSON.
     */
    @JsonProperty("compact")
    public boolean isCompact;

    public String message;

    @JsonProperty("sort_key")
    public String sortKey;

    @JsonProperty("search_description")
    public String searchDescription;

    public String location;

    @JsonProperty("search_parameters")
    public String searchParameters;
}
