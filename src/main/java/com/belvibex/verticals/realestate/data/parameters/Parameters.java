/*
 * Realm object read from JSON, with unknown keys skipped.
 */
package com.belvibex.verticals.realestate.data.parameters;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The parameter definitions response: the parameters of every offer type. Stored as a single row
 * (id 1), which each download overwrites.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Parameters extends RealmObject {
    /**
     * Every instance starts with id 1, so saving a new download replaces the stored row instead of
     * adding one.
     */
    @PrimaryKey
    public int id = 1;
    /**
     * Starts empty, so an answer without categories gives an empty list.
     */
    public RealmList<CategoryParameter> categories = new RealmList<>();
}
