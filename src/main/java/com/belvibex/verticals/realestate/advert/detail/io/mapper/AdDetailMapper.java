/*
 * Converts the wire AdDetail to and from the model Ad, and also projects an AdDetail onto the
 * smaller AdCompact. Each method builds a fresh target with its no-argument constructor and
 * assigns the fields one by one. Nested objects and lists such as photos, params, details, agent
 * and agency are shared by reference, not cloned. No method accepts null, because each reads a
 * field of its argument first.
 */
package com.belvibex.verticals.realestate.advert.detail.io.mapper;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.io.AdDetail;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

public final class AdDetailMapper {
    /**
     * Example: if the AdDetail's params holds one String[], the resulting Ad's params is that same
     * list object, so adding to either list shows in both.
     */
    public static Ad map(AdDetail ad) {
        Ad ret = new Ad();

        ret.id = ad.id;
        ret.url = ad.url;
        ret.title = ad.title;
        ret.description = ad.description;
        ret.description_raw = ad.description_raw;
        ret.isCompany = ad.isCompany;
        ret.has_phone = ad.has_phone;
        ret.has_email = ad.has_email;
        ret.has_sms = ad.has_sms;
        ret.map_lat = ad.map_lat;
        ret.map_lon = ad.map_lon;
        ret.map_show_detailed = ad.map_show_detailed;
        ret.city = ad.city;
        ret.user_id = ad.user_id;
        ret.label = ad.label;
        ret.label_small = ad.label_small;
        ret.photos = ad.photos;
        ret.params = ad.params;
        ret.age = ad.age;
        ret.categoryId = ad.categoryId;
        ret.contactUrls = ad.contactUrls;
        ret.listingParams = ad.listingParams;
        ret.details = ad.details;
        ret.agent = ad.agent;
        ret.agency = ad.agency;
        ret.status = ad.status;
        ret.isObserved = ad.isObserved;
        ret.galleryPosition = ad.galleryPosition;
        ret.headerCityLabel = ad.headerCityLabel;
        ret.numericUserId = ad.numericUserId;
        // hidePrice is a primitive on AdDetail, so the Ad receives false when the JSON omitted the
        // key.
        ret.hidePrice = ad.hidePrice;

        return ret;
    }

    /**
     * The compact field set, including hidePrice, is copied into the AdCompact.
     */
    public static AdCompact mapToAdCompact(AdDetail ad) {
        // Fields outside the compact set, such as description, agent and agency, are dropped. The
        // result shares listingParams, contactUrls and photos with the AdDetail.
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

    /**
     * Builds an AdDetail from the model. The result keeps the Ad's list and nested-object
     * references, so editing its lists also edits the Ad's.
     */
    public static AdDetail map(Ad ad) {
        AdDetail ret = new AdDetail();

        ret.id = ad.id;
        ret.url = ad.url;
        ret.title = ad.title;
        ret.description = ad.description;
        // Ad.isCompany goes back into the field that serializes under the JSON key "business".
        ret.isCompany = ad.isCompany;
        ret.has_phone = ad.has_phone;
        ret.has_email = ad.has_email;
        ret.has_sms = ad.has_sms;
        ret.map_lat = ad.map_lat;
        ret.map_lon = ad.map_lon;
        ret.map_show_detailed = ad.map_show_detailed;
        ret.city = ad.city;
        ret.user_id = ad.user_id;
        ret.label = ad.label;
        ret.label_small = ad.label_small;
        ret.photos = ad.photos;
        ret.params = ad.params;
        ret.age = ad.age;
        ret.categoryId = ad.categoryId;
        ret.contactUrls = ad.contactUrls;
        ret.listingParams = ad.listingParams;
        ret.details = ad.details;
        ret.agent = ad.agent;
        ret.agency = ad.agency;
        ret.status = ad.status;
        ret.isObserved = ad.isObserved;
        ret.galleryPosition = ad.galleryPosition;
        ret.headerCityLabel = ad.headerCityLabel;
        ret.numericUserId = ad.numericUserId;
        ret.hidePrice = ad.hidePrice;

        return ret;
    }
}
