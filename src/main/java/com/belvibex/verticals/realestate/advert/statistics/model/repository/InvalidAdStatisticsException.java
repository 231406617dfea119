/*
 * Checked, so each caller of the statistics request must catch it or declare it.
 */
package com.belvibex.verticals.realestate.advert.statistics.model.repository;

/** The statistics request did not succeed. */
public class InvalidAdStatisticsException extends Exception {

    public InvalidAdStatisticsException(String message) {
        super(message);
    }
}
