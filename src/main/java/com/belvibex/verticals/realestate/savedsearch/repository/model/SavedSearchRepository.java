/*
 * Jackson fills one saved search from JSON. Fields without @JsonProperty bind to keys spelled
 * exactly like the field, such as found_all_label. Location comes as separate region-to-street
 * strings here, unlike the single location node of SphereSavedSearchRepository.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.model;

import com.belvibex.verticals.realestate.savedsearch.repository.deserializer.SavedLabelsDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One saved search as the observed/ endpoints send it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SavedSearchRepository {
    public String id;
    public String name;
    public String category;
    public long found;
    public String found_all_label;
    /**
     * Boxed, so a missing key reads as null rather than false.
     */
    public Boolean alarm;
    public String region;
    public String subregion;
    public String city;
    public String district;
    public String street;
    @JsonProperty("location_name")
    public String locationName;
    @JsonProperty("location_description")
    public String locationDescription;
    @JsonProperty("search_parameters_description")
    public String searchParametersDescription;
    @JsonProperty("upper_labels")
    public ArrayList<String> upperLabels;
    public HashMap<String, String> labels;
    /**
     * Parsed by SavedLabelsDeserializer instead of Jackson's default map handling.
     */
    @JsonProperty("mobile_labels")
    @JsonDeserialize(using = SavedLabelsDeserializer.class)
    public HashMap<String, HashMap<String, String>> mobileLabels;
    public SavedSearchRepositoryParameters parameters;
}
