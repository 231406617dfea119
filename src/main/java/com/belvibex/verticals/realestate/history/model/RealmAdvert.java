/*
 * Keeps one row per advert id, which is the primary key. The advert is stored as a JSON string
 * that callers serialize and parse themselves; only that string has a getter.
 */
package com.belvibex.verticals.realestate.history.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A recently viewed advert, stored as the JSON of its compact form under the advert id.
 */
public class RealmAdvert extends RealmObject {
    @PrimaryKey
    public String id;
    public String jsonObject;

    public void setId(String id) {
        this.id = id;
    }

    public String getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(String jsonObject) {
        this.jsonObject = jsonObject;
    }
}
