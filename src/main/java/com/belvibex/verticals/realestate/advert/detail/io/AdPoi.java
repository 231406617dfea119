/*
 * Minimal Jackson-bound advert holding only id, category and map coordinates. Unknown keys are
 * ignored, so a fuller advert object can be read into it. Identity and order depend on id alone:
 * equals compares ignoring case, and compareTo uses plain String order.
 */
package com.belvibex.verticals.realestate.advert.detail.io;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import common.util.AppUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdPoi implements Comparable<AdPoi> {

    @JsonProperty("id")
    public String id;

    @JsonProperty("category_id")
    public String categoryId;

    /**
     * The Float wrappers stay null when the JSON has no coordinate, so check them before unboxing.
     */
    @JsonProperty("map_lat")
    public Float map_lat;

    @JsonProperty("map_lon")
    public Float map_lon;

    @JsonProperty("map_show_detailed")
    public Boolean map_show_detailed = false;

    public AdPoi() {
    }

    public AdPoi(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        if (!(obj instanceof AdPoi)) return false;

        AdPoi other = (AdPoi) obj;
        // Throws NullPointerException when this id is null.
        return id.equalsIgnoreCase(other.id);
    }

    @Override
    public int hashCode() {
        return AppUtils.hashIgnoreCase(id);
    }

    /**
     * Changing id after insertion into a hash-based collection makes the entry unfindable.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("AdPoi id = ")
                .append(id)
                .toString();
    }

    @Override
    public int compareTo(AdPoi other) {
        return this.id.compareTo(other.id);
    }

}
