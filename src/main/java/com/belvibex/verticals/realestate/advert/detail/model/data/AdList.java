package com.belvibex.verticals.realestate.advert.detail.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of search results as the screens use it: the ads and the page and search metadata,
 * filled by AdCompactListMapper and AdPoiListMapper.
 */
public class AdList {

    public String savedSearchId;
    public boolean notificationStatus;
    public int totalAds;
    public int page;
    public int totalPages;
    public String nextPageUrl;
    public List<Ad> ads = new ArrayList<>();
    public boolean isCompact;
    public String message;
    public String sortKey;
    public String searchDescription;
    public String location;
    public String searchParameters;
}
