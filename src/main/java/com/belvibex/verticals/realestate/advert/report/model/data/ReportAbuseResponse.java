/*
 * Jackson target for the report answer; unknown keys are skipped and the message comes from
 * BaseResponse.
 */
package com.belvibex.verticals.realestate.advert.report.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import java.util.HashMap;

/**
 * Answer to an abuse report: the message to show, and the field errors by field name ("reason",
 * "text").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportAbuseResponse extends BaseResponse {

    /**
     * Null when the answer has no "errors" key, so callers check before looking up a field.
     */
    public HashMap<String, String> errors;
}
