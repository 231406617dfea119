/*
 * Converts result pages into and out of the point form AdPoiList: AdPoiList to the model AdList,
 * and AdCompactList to AdPoiList. Each conversion copies the paging, message, search-description,
 * location and search-parameter fields as they are. It then copies the ads list into a new
 * ArrayList and maps each element through AdPoiMapper. The non-ads fields are shared by reference
 * with the source page.
 */
package com.belvibex.verticals.realestate.advert.detail.io.mapper;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.io.AdPoi;
import com.belvibex.verticals.realestate.advert.detail.io.AdPoiList;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;

import java.util.ArrayList;
import java.util.List;

public final class AdPoiListMapper {
    /**
     * Shallow list copies: new lists holding the same elements. A null list gives null.
     */
    private static List<AdCompact> cloneAdCompactList(List<AdCompact> ads) {
        if (ads == null) return null;

        return new ArrayList<AdCompact>(ads);
    }

    private static List<AdPoi> cloneAdPoiList(List<AdPoi> ads) {
        if (ads == null) return null;

        return new ArrayList<AdPoi>(ads);
    }

    public static AdList toModel(AdPoiList poi) {
        if (poi == null) return null;

        AdList ret = new AdList();
        ret.savedSearchId = poi.savedSearchId;
        ret.notificationStatus = poi.notificationStatus;
        ret.totalAds = poi.totalAds;
        ret.page = poi.page;
        ret.totalPages = poi.totalPages;
        ret.nextPageUrl = poi.nextPageUrl;
        // Resolves to the private toModel(List<AdPoi>) overload by argument type, not to this
        // public toModel(AdPoiList). A null ads list stays null.
        ret.ads = toModel(cloneAdPoiList(poi.ads));
        ret.isCompact = poi.isCompact;
        ret.message = poi.message;
        ret.sortKey = poi.sortKey;
        ret.searchDescription = poi.searchDescription;
        ret.location = poi.location;
        ret.searchParameters = poi.searchParameters;

        return ret;
    }

    /**
     * Public, so it also converts a bare list of compact ads with no page around it. Each element
     * goes through AdPoiMapper.toPoi, and an empty list gives an empty list.
     */
    public static List<AdPoi> toPoiFromCompact(List<AdCompact> ads) {
        if (ads == null) return null;

        List<AdPoi> ret = new ArrayList<>();
        for (AdCompact ad : ads) {
            ret.add(AdPoiMapper.toPoi(ad));
        }
        return ret;
    }

    public static AdPoiList toPoiListFromCompact(AdCompactList compact) {
        if (compact == null) return null;

        AdPoiList ret = new AdPoiList();
        ret.savedSearchId = compact.savedSearchId;
        ret.notificationStatus = compact.notificationStatus;
        ret.totalAds = compact.totalAds;
        ret.page = compact.page;
        ret.totalPages = compact.totalPages;
        ret.nextPageUrl = compact.nextPageUrl;
        // The compact list is copied before conversion, so the source list object is not touched.
        // The result's list is a new one, or null when the source's is.
        ret.ads = toPoiFromCompact(cloneAdCompactList(compact.ads));
        ret.isCompact = compact.isCompact;
        ret.message = compact.message;
        ret.sortKey = compact.sortKey;
        ret.searchDescription = compact.searchDescription;
        ret.location = compact.location;
        ret.searchParameters = compact.searchParameters;

        return ret;
    }

    /**
     * Shares its name with the public page-level toModel; Java picks between them by the
     * argument's static type.
     */
    private static List<Ad> toModel(List<AdPoi> poiAds) {
        if (poiAds == null) return null;

        List<Ad> ret = new ArrayList<>();
        for (AdPoi poi : poiAds) {
            ret.add(AdPoiMapper.toModel(poi));
        }
        return ret;
    }
}
