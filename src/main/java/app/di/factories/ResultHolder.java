package app.di.factories;

import app.favourite.presenter.view.FavouriteView;
import app.listing.view.results.contract.ResultsCallbacks;

/**
 * Carries ResultsCallbacks into child components; the value is stored as given, null included.
 * Mutable holder for a FavouriteView.
 */
public class ResultHolder {

    public FavouriteView store;

    public ResultsCallbacks resultsCallbacks;

    public ResultHolder(ResultsCallbacks resultsCallbacks) {
        this.resultsCallbacks = resultsCallbacks;
    }

    public ResultHolder(FavouriteView store) {
        this.store = store;
    }
}
