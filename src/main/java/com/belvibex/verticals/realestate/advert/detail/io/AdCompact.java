/*
 * Jackson-bound summary of one advert as it appears in result lists. JSON keys map onto public
 * fields, a key that is absent leaves the initializer value in place, and the AdPhotos properties
 * are read at the same level as the advert's own keys. Identity rests on id alone: equals ignores
 * case, hashCode goes through AppUtils.hashIgnoreCase, and compareTo orders by the raw id string.
 */
package com.belvibex.verticals.realestate.advert.detail.io;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdPhotos;
import com.belvibex.verticals.realestate.advert.detail.model.data.ContactUrl;
import com.belvibex.verticals.realestate.advert.detail.model.data.KeyValueJsonObject;

import java.util.ArrayList;
import java.util.List;

import common.util.AppUtils;

/**
 * Keys with no matching property are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdCompact implements Comparable<AdCompact> {

    @JsonProperty("id")
    public String id;

    @JsonProperty("url")
    public String url;

    @JsonProperty("title")
    public String title;

    @JsonProperty("contact_urls")
    public ContactUrl contactUrls = new ContactUrl();

    @JsonProperty("has_phone")
    public Boolean has_phone = false;

    /**
     * Defaults to true when the key is absent, unlike has_phone; an explicit JSON null still
     * leaves null in this wrapper Boolean.
     */
    @JsonProperty("has_sms")
    public Boolean has_sms = true;

    @JsonProperty("map_lat")
    public Float map_lat;

    @JsonProperty("map_lon")
    public Float map_lon;

    @JsonProperty("map_show_detailed")
    public Boolean map_show_detailed = false;

    @JsonProperty("city_label")
    public String city;

    @JsonProperty("list_label")
    public String label;

    /**
     * Unwrapped, so the AdPhotos properties are read from and written to this object's own level
     * rather than under a nested "photos" key.
     */
    @JsonUnwrapped
    public AdPhotos photos;

    @JsonProperty("listing_params")
    public List<KeyValueJsonObject> listingParams = new ArrayList<>();

    @JsonProperty("category_id")
    public String categoryId;

    @JsonProperty("status")
    public String status;

    @JsonProperty("hide_price")
    public boolean hidePrice = false;

    public boolean isObserved = false;

    public int galleryPosition = 0;

    public AdCompact() {
    }

    public AdCompact(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        if (!(obj instanceof AdCompact)) return false;

        AdCompact other = (AdCompact) obj;
        // Throws NullPointerException when this id is null; a null other.id gives false.
        return id.equalsIgnoreCase(other.id);
    }

    @Override
    public int hashCode() {
        return AppUtils.hashIgnoreCase(id);
    }

    /**
     * equals and hashCode depend on id, so changing it on an instance already held in a HashSet or
     * used as a HashMap key leaves that entry unfindable.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("Ad id = ")
                .append(id)
                .toString();
    }

    @Override
    public int compareTo(AdCompact other) {
        // Case-sensitive, character-by-character String order, so "100" sorts before "99" because
        // '1' is less than '9'.
        return this.id.compareTo(other.id);
    }

}
