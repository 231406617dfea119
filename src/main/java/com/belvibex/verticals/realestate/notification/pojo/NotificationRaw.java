package com.belvibex.verticals.realestate.notification.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import common.util.AppUtils;

/**
 * Unknown JSON fields are ignored so that extra payload keys do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationRaw {

    @JsonProperty("alert")
    public String alert;

    @JsonProperty("data")
    public NotificationData data;

    @JsonProperty("sound")
    public int sound;

    /**
     * Method checks if notification is not empty
     *
     * @return true if the alert text is present and data is set
     */
    public boolean isValid() {
        // The sound field is not checked; a notification counts as valid with any sound value.
        return AppUtils.isNotEmpty(this.alert) && this.data != null;
    }

}
