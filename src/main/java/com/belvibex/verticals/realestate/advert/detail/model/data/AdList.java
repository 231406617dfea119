/*
 * Plain holder with no JSON mapping; its fields mirror the paging and search fields of the io list
 * classes.
 */
package com.belvibex.verticals.realestate.advert.detail.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a listing as the screens show it, with the paging and search metadata of the answer.
 */
public class AdList {
    public String savedSearchId;
    public boolean notificationStatus;
    public int totalAds;
    public int page;
    public int totalPages;
    public String nextPageUrl;
    /**
     * Starts empty, so callers can add ads without a null check.
     */
    public List<Ad> ads = new ArrayList<>();
    public boolean isCompact;
    public String message;
    public String sortKey;
    public String searchDescription;
    public String location;
    public String searchParameters;
}
