/*
 * Unchecked, so it can pass through callers that declare no throws.
 */
package com.belvibex.verticals.realestate.advert.report.model.data;

/** A report the server refused; the message is shown to the user. */
public class ReportAdException extends RuntimeException {

    public ReportAdException(String message) {
        super(message);
    }
}
