/*
 * Holds a FavouriteApi instance in a public field that other code can read or replace.
 */
package app.favourite;

import app.favourite.api.FavouriteApi;

public class FavouriteApiHolder {

    public FavouriteApi api;

    public FavouriteApiHolder(FavouriteApi api) {
        this.api = api;
    }
}
