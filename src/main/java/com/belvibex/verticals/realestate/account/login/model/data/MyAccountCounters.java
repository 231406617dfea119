/*
 * A plain holder of two public fields, both null until the caller sets them; it has no constructor
 * logic or parsing annotations.
 */
package com.belvibex.verticals.realestate.account.login.model.data;

import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

/**
 * The account counters and the observed ads, fetched together after an e-mail confirmation.
 */
public class MyAccountCounters {
    public MyAccountCountersResponse myAccountCountersResponse;
    public FavouriteAdResponse favouriteAdResponse;
}
