/*
 * Holds one FeedbackApi instance in a public, reassignable field.
 */
package app.feedback.data;

import app.feedback.api.FeedbackApi;

public class FeedbackApiHolder {
    public FeedbackApi api;

    public FeedbackApiHolder(FeedbackApi api) {
        this.api = api;
    }

}
