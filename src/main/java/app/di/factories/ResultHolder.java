package app.di.factories;

import app.listing.view.results.contract.ResultsCallbacks;

/**
 * Carries ResultsCallbacks into child components; the value is stored as given, null included.
 */
public class ResultHolder {

    public ResultsCallbacks resultsCallbacks;

    public ResultHolder(ResultsCallbacks resultsCallbacks) {
        this.resultsCallbacks = resultsCallbacks;
    }
}
