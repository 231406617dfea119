/*
 * Jackson-bound full record of one advert, carrying description, seller flags, agent and agency,
 * free-form params and details next to the listing fields that AdCompact also holds. JSON keys map
 * onto public fields, absent keys keep the initializer values, and unknown keys are ignored.
 * Equality, hashing and ordering depend only on id, with equals case-insensitive and compareTo
 * using plain String order.
 */
package com.belvibex.verticals.realestate.advert.detail.io;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.belvibex.verticals.realestate.advert.agency.model.data.Agency;
import com.belvibex.verticals.realestate.advert.agent.model.data.Agent;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdPhotos;
import com.belvibex.verticals.realestate.advert.detail.model.data.ContactUrl;
import com.belvibex.verticals.realestate.advert.detail.model.data.KeyValueJsonObject;

import java.util.ArrayList;
import java.util.List;

import common.util.AppUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdDetail implements Comparable<AdDetail> {

    @JsonProperty("id")
    public String id;

    @JsonProperty("url")
    public String url;

    @JsonProperty("title")
    public String title;

    @JsonProperty("description")
    public String description;

    @JsonProperty("description_raw")
    public String description_raw;

    /**
     * The JSON key "business" lands in isCompany, which defaults to false when the key is absent.
     */
    @JsonProperty("business")
    public Boolean isCompany = false;

    @JsonProperty("contact_urls")
    public ContactUrl contactUrls = new ContactUrl();

    @JsonProperty("has_phone")
    public Boolean has_phone = false;

    @JsonProperty("has_email")
    public Boolean has_email = false;

    @JsonProperty("has_sms")
    public Boolean has_sms = true;

    @JsonProperty("map_lat")
    public Float map_lat;

    @JsonProperty("map_lon")
    public Float map_lon;

    @JsonProperty("map_show_detailed")
    public Boolean map_show_detailed = false;

    /**
     * Primitive, so it is false when the key is absent and can never hold null, unlike the Boolean
     * flags above.
     */
    @JsonProperty("hide_price")
    public boolean hidePrice;

    @JsonProperty("city_label")
    public String city;

    /**
     * user_id and numericUserId come from separate JSON keys; neither is derived from the other
     * here.
     */
    @JsonProperty("user_id")
    public String user_id;

    @JsonProperty("numeric_user_id")
    public String numericUserId;

    @JsonProperty("list_label")
    public String label;

    @JsonProperty("list_label_small")
    public String label_small;

    /**
     * Unwrapped, so the AdPhotos properties sit at this object's own JSON level.
     */
    @JsonUnwrapped
    public AdPhotos photos;

    /**
     * Each element is one JSON array of strings: for example ["Rooms","3"] becomes a two-element
     * String[]. Nothing here checks the arrays' lengths.
     */
    @JsonProperty("params")
    public List<String[]> params = new ArrayList<String[]>();

    @JsonProperty("age")
    public String age;

    @JsonProperty("category_id")
    public String categoryId;

    @JsonProperty("listing_params")
    public List<KeyValueJsonObject> listingParams = new ArrayList<>();

    @JsonProperty("details")
    public List<KeyValueJsonObject> details = new ArrayList<>();

    @JsonProperty("agent")
    public Agent agent;

    @JsonProperty("agency")
    public Agency agency;

    @JsonProperty("status")
    public String status;

    @JsonProperty("header_city_label")
    public String headerCityLabel;

    /**
     * isObserved and galleryPosition have no JSON annotation; the mappers copy them across to Ad
     * and AdCompact along with the JSON fields.
     */
    public boolean isObserved = false;

    public int galleryPosition = 0;

    public AdDetail() {
    }

    public AdDetail(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        if (!(obj instanceof AdDetail)) return false;

        AdDetail other = (AdDetail) obj;
        // Throws NullPointerException when this id is null; a null other.id gives false.
        return id.equalsIgnoreCase(other.id);
    }

    @Override
    public int hashCode() {
        return AppUtils.hashIgnoreCase(id);
    }

    /**
     * Changing id on an instance already held in a hash-based collection changes its hash, so the
     * collection will no longer find it.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("AdDetail id = ")
                .append(id)
                .toString();
    }

    @Override
    public int compareTo(AdDetail other) {
        // Plain String order: "B7" sorts before "a7", since upper-case letters have lower char
        // values.
        return this.id.compareTo(other.id);
    }
}
