/*
 * Copies the compact listing fields one by one between the wire AdCompact and the model Ad, in
 * both directions. The copies are shallow: photos, contactUrls and listingParams end up as the
 * same objects in source and result, so changing one side's list changes the other's.
 */
package com.belvibex.verticals.realestate.advert.detail.io.mapper;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

public final class AdCompactMapper {
    /**
     * compact must not be null, or the first field read throws NullPointerException. Ad fields
     * that AdCompact lacks, such as description, keep whatever a new Ad holds.
     */
    public static Ad map(AdCompact compact) {
        Ad ret = new Ad();

        ret.id = compact.id;
        ret.url = compact.url;
        ret.title = compact.title;
        ret.has_phone = compact.has_phone;
        ret.has_sms = compact.has_sms;
        ret.map_lat = compact.map_lat;
        ret.map_lon = compact.map_lon;
        ret.map_show_detailed = compact.map_show_detailed;
        ret.city = compact.city;
        ret.label = compact.label;
        ret.photos = compact.photos;
        ret.categoryId = compact.categoryId;
        ret.contactUrls = compact.contactUrls;
        ret.listingParams = compact.listingParams;
        ret.status = compact.status;
        // Copied like the JSON fields even though AdCompact gives these two no JSON key.
        ret.isObserved = compact.isObserved;
        ret.galleryPosition = compact.galleryPosition;
        ret.hidePrice = compact.hidePrice;

        return ret;
    }

    /**
     * The reverse direction: the same fields, status included.
     */
    public static AdCompact map(Ad ad) {
        AdCompact ret = new AdCompact();

        ret.id = ad.id;
        ret.url = ad.url;
        ret.title = ad.title;
        ret.has_phone = ad.has_phone;
        ret.has_sms = ad.has_sms;
        ret.map_lat = ad.map_lat;
        ret.map_lon = ad.map_lon;
        ret.map_show_detailed = ad.map_show_detailed;
        ret.city = ad.city;
        ret.label = ad.label;
        ret.photos = ad.photos;
        ret.categoryId = ad.categoryId;
        ret.contactUrls = ad.contactUrls;
        ret.listingParams = ad.listingParams;
        ret.status = ad.status;
        ret.isObserved = ad.isObserved;
        ret.galleryPosition = ad.galleryPosition;
        ret.hidePrice = ad.hidePrice;
        
        return ret;
    }


}
