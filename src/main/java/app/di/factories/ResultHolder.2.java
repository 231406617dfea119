package app.di.factories;

import app.favourite.presenter.view.FavouriteView;

/**
 * Mutable holder for a FavouriteView.
 */
public class ResultHolder {
    public FavouriteView store;

    public ResultHolder(FavouriteView store) {
        this.store = store;
    }
}
