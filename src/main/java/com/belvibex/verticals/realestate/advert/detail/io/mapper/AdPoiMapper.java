/*
 * Copies the id, category and three map fields between the compact ad, the map point and the Ad
 * model; nothing else carries over.
 */
package com.belvibex.verticals.realestate.advert.detail.io.mapper;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.io.AdPoi;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

/**
 * Reduces an ad to its map point and back.
 */
public final class AdPoiMapper {

    /**
     * Drops every non-map field of the compact ad; the id goes through the AdPoi constructor.
     */
    public static AdPoi toPoi(AdCompact compact) {
        AdPoi poi = new AdPoi(compact.id);
        poi.categoryId = compact.categoryId;
        poi.map_lat = compact.map_lat;
        poi.map_lon = compact.map_lon;
        poi.map_show_detailed = compact.map_show_detailed;
        return poi;
    }

    /**
     * Gives a partial Ad: every field apart from these five keeps its default value.
     */
    public static Ad toModel(AdPoi poi) {
        Ad ad = new Ad();
        ad.id = poi.id;
        ad.categoryId = poi.categoryId;
        ad.map_lat = poi.map_lat;
        ad.map_lon = poi.map_lon;
        ad.map_show_detailed = poi.map_show_detailed;
        return ad;
    }
}
