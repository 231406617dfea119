/*
 * Realm object read from JSON, with unknown keys skipped. Both fields are public and have plain
 * getters.
 */
package com.belvibex.verticals.realestate.advert.report.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;

/**
 * A reason offered when reporting an advert: the key sent to the server and the label shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdReportReason extends RealmObject {
    /**
     * Sent to the server when the user picks this reason.
     */
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
