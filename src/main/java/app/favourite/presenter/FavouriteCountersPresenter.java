/*
 * Holds the stores that FavouriteUpdateMapper and SuccessResponsePredicate reach into when saving
 * favourite ids and the search count. The presenter has no behaviour of its own beyond
 * construction.
 */
package app.favourite.presenter;

import android.util.Log;

import app.account.menu.MyAccountMenuWrapper;
import app.debug.DebugSettings;
import app.map.SearchCountStore;

public class FavouriteCountersPresenter {

    public MyAccountMenuWrapper counterRepository;
    public SearchCountStore searchesCounter;

    public FavouriteAdChecker favouriteChecker;


    public FavouriteCountersPresenter(MyAccountMenuWrapper counterRepository, SearchCountStore searchesCounter, FavouriteAdChecker favouriteChecker)
    {
        // With verbose debugging on, the instance is logged through toString before any field is
        // assigned.
        if (DebugSettings.getInstance().verbose) {
            Log.d("Dagger", "FavouriteAdCountersPresenter:" + toString());
        }
        this.counterRepository = counterRepository;
        this.searchesCounter = searchesCounter;
        this.favouriteChecker = favouriteChecker;
    }

}
