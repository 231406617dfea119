/*
 * Jackson reads params into a SavedSearch and location_label into locationLabel. Unknown keys are
 * skipped, and missing keys leave their fields null.
 */
package com.belvibex.verticals.realestate.deeplink.searchads.model;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The server's answer for a search deep link. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeepLinkSearchDataRepository {
    @JsonProperty("params")
    public SavedSearch params;
    @JsonProperty("location_label")
    public String locationLabel;
}
