/*
 * Jackson fills one saved search whose place is a single node of the location tree, instead of the
 * region-to-street strings of SavedSearchRepository. Unknown keys are skipped at both levels.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.model;

import com.belvibex.verticals.realestate.savedsearch.repository.deserializer.SavedLabelsDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One saved search as observedv2/ sends it: the location is one node of the location tree.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SphereSavedSearchRepository {
    public String id;
    public String name;
    public String category;
    public long found;
    public String found_all_label;
    /**
     * Boxed, so a missing key reads as null rather than false.
     */
    public Boolean alarm;
    @JsonProperty("upper_labels")
    public ArrayList<String> upperLabels;
    public HashMap<String, String> labels;
    @JsonProperty("mobile_labels")
    @JsonDeserialize(using = SavedLabelsDeserializer.class)
    public HashMap<String, HashMap<String, String>> mobileLabels;
    public SavedSearchRepositoryParameters parameters;
    @JsonProperty("location")
    public SphereLocation sphereLocation;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SphereLocation {
        @JsonProperty("location_id")
        public String locationId;
        public String name;
        @JsonProperty("full_name")
        public String fullName;
        public String label;
    }
}
