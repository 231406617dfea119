/*
 * Realm object read from JSON, with unknown keys skipped; each offer type has one row.
 */
package com.belvibex.verticals.realestate.data.parameters;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The search parameter sections of one offer type (id = OfferType id).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryParameter extends RealmObject {
    /**
     * The primary key, so storing a category with an id that already exists replaces the earlier
     * row.
     */
    @PrimaryKey
    public int id;
    /**
     * Starts empty, so a category without sections holds an empty list instead of null.
     */
    public RealmList<Section> sections = new RealmList<>();

    public RealmList<Section> getSections() {
        return sections;
    }
}
