/*
 * Holds the JSON reply to a sent answer: the base response's error fields plus a date string, with
 * unknown keys skipped.
 */
package com.belvibex.verticals.realestate.message.thread.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerSentResponse extends BaseResponseWithErrors {

    @JsonProperty("date")
    public String date;
}
