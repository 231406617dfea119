/*
 * Jackson fills the saved-search list reply whose entries use the single location node. Unknown
 * keys are skipped.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.model;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The body of the getsearches call: the user's saved searches and the e-mail notification flag.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SphereSavedSearchListRepositoryResponse extends BaseResponse {
    @JsonProperty("searches")
    public List<SphereSavedSearchRepository> searchesList;
    /**
     * False when the key is missing, the same as notifications being off.
     */
    @JsonProperty("email_notification_status")
    public boolean emailNotificationStatus;
}
