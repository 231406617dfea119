/*
 * The result of an add or remove call, in the form the app uses. It is filled by
 * SavedSearchResponseMapper.
 */
package com.belvibex.verticals.realestate.savedsearch.model.data;

import com.belvibex.verticals.realestate.account.generic.model.data.AccountCounters;

/**
 * One saved search as the add/remove calls answer it, with the account counters; search is null
 * when the server refused the call and message then says why.
 */
public class SavedSearchResponse {
    public SavedSearch search;
    public AccountCounters countsData;
    /**
     * Copied unchanged from the server response by SavedSearchResponseMapper.
     */
    public String message;
}
