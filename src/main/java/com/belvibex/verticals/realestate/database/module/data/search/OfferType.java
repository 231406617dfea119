/*
 * Maps an offer type from JSON, ignoring unknown keys, and stores it in Realm keyed by its integer
 * id. The field offerPurpouse is read from the offer_purpose key.
 */
package com.belvibex.verticals.realestate.database.module.data.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A sale or rent variant of a category; its id is the category_id of searches. Purpose 1 is sale,
 * 0 is rent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferType extends RealmObject {
    /**
     * Primary key, so each id names at most one stored offer type.
     */
    @PrimaryKey
    public int id;
    public String name;
    @JsonProperty("offer_purpose")
    public int offerPurpouse;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferPurpouse(int offerPurpouse) {
        this.offerPurpouse = offerPurpouse;
    }
}
