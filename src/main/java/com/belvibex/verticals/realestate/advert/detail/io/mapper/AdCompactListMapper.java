/*
 * Converts a page of search results between the wire AdCompactList and the model AdList, in both
 * directions. Each direction copies the paging and message fields one by one, copies the ads list
 * into a new ArrayList, and then rebuilds each element through AdCompactMapper. The element
 * mapping is shallow, so converted ads share their photos, contact URLs and listing params with
 * the source.
 */
package com.belvibex.verticals.realestate.advert.detail.io.mapper;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;

import java.util.ArrayList;
import java.util.List;

public final class AdCompactListMapper {
    /**
     * Shallow copy: a new list holding the same AdCompact objects. A null list gives null.
     */
    private static List<AdCompact> cloneAdCompactList(List<AdCompact> ads) {
        if (ads == null) return null;

        return new ArrayList<AdCompact>(ads);
    }

    private static List<Ad> cloneAdList(List<Ad> ads) {
        if (ads == null) return null;

        return new ArrayList<Ad>(ads);
    }

    public static AdList map(AdCompactList compact) {
        if (compact == null) return null;

        AdList ret = new AdList();
        ret.savedSearchId = compact.savedSearchId;
        ret.totalAds = compact.totalAds;
        ret.page = compact.page;
        ret.totalPages = compact.totalPages;
        ret.nextPageUrl = compact.nextPageUrl;
        // A null ads list stays null in the result, and an empty one gives an empty list. A null
        // element throws, because AdCompactMapper.map reads compact.id at once.
        ret.ads = toModelAds(cloneAdCompactList(compact.ads));
        ret.isCompact = compact.isCompact;
        ret.message = compact.message;
        ret.sortKey = compact.sortKey;

        return ret;
    }

    private static List<AdCompact> toIoAds(List<Ad> ads) {
        if (ads == null) return null;

        List<AdCompact> ret = new ArrayList<>();
        for (Ad ad : ads) {
            ret.add(AdCompactMapper.map(ad));
        }
        return ret;
    }

    private static List<Ad> toModelAds(List<AdCompact> compactAds) {
        if (compactAds == null) return null;

        List<Ad> ret = new ArrayList<>();
        for (AdCompact compact : compactAds) {
            ret.add(AdCompactMapper.map(compact));
        }
        return ret;
    }

    /**
     * Returns null for a null page. Otherwise the result holds new AdCompact objects whose nested
     * lists and photos are the Ad's own.
     */
    public static AdCompactList map(AdList ad) {
        if (ad == null) return null;

        AdCompactList ret = new AdCompactList();
        ret.savedSearchId = ad.savedSearchId;
        ret.totalAds = ad.totalAds;
        ret.page = ad.page;
        ret.totalPages = ad.totalPages;
        ret.nextPageUrl = ad.nextPageUrl;
        // Converts via AdCompactMapper.map(Ad), which copies status too.
        ret.ads = toIoAds(cloneAdList(ad.ads));
        ret.isCompact = ad.isCompact;
        ret.message = ad.message;
        ret.sortKey = ad.sortKey;

        return ret;
    }
}
