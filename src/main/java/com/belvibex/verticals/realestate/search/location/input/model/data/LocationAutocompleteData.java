/*
 * Jackson fills one location suggestion, and every value, the coordinates included, stays a
 * string.
 */
package com.belvibex.verticals.realestate.search.location.input.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One location suggestion for typed text, with the ids of its place in the location tree and its
 * position; keys as in LocationObject.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationAutocompleteData {

    public String id;

    @JsonProperty("region_id")
    public String regionId;

    @JsonProperty("subregion_id")
    public String subRegionId;

    @JsonProperty("city_id")
    public String cityId;

    @JsonProperty("district_id")
    public String districtId;

    @JsonProperty("street_id")
    public String streetId;

    /**
     * Kept as a string, so a caller must parse it before using it as a number.
     */
    public String latitude;

    public String longitude;

    public String name;
}
