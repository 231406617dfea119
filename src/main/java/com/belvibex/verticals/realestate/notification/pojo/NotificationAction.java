/*
 * Jackson fills a push button from JSON through the no-argument constructor, while code builds one
 * directly with the three-argument constructor.
 */
package com.belvibex.verticals.realestate.notification.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import common.util.AppUtils;

/** A notification button: its label and the path it opens; id is the notification's id. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationAction {
    public String id;
    public String label;
    public String path;

    public NotificationAction() {
    }

    public NotificationAction(String id, String label, String path) {
        this.id = id;
        this.label = label;
        this.path = path;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }

    /** A button needs a path and a label of at least minLabelLength characters. */
    public boolean isValid(int minLabelLength) {
        // Label whitespace is trimmed before its length is counted. For example, with
        // minLabelLength 3, the label "  OK " trims to "OK", length 2, so the button is rejected.
        // A null label is always rejected.
        return AppUtils.isNotEmpty(path) && label != null && label.trim().length() >= minLabelLength;
    }
}
