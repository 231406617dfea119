/*
 * Holds a category both as Jackson reads it, mapping snake_case keys to fields and ignoring
 * unknown ones, and as Realm stores it, keyed by code. Its offer types are kept as a Realm list of
 * OfferType rows.
 */
package com.belvibex.verticals.realestate.database.module.data.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A property category (flats, houses ...) with its offer types, listed by sortOrder.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category extends RealmObject {
    /**
     * Primary key, so two stored categories never share a code.
     */
    @PrimaryKey
    public String code;
    public String name;
    @JsonProperty("resource_id")
    public String resourceId;
    @JsonProperty("sort_order")
    public int sortOrder;
    /**
     * Initialised empty, so getOfferTypes returns a list even when the JSON has no offer_types;
     * only setOfferTypes(null) makes it null.
     */
    @JsonProperty("offer_types")
    public RealmList<OfferType> offerTypes = new RealmList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public RealmList<OfferType> getOfferTypes() {
        return offerTypes;
    }

    public void setOfferTypes(RealmList<OfferType> offerTypes) {
        this.offerTypes = offerTypes;
    }
}
