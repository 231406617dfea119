package app.location.picker.navigation;

import android.content.Context;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

/**
 * Host of a location list: supplies navigation and context,
 * and receives the selected locations
 */

public interface LocationListHost {

    /**
     * Called by list adapters when a row is tapped.
     */
    void onLocationSelected(LocationObject location);

    /**
     * Depth of this list; the fragments here return 1 and 4.
     */
    int getLevel();

    LocationNavigator getNavigator();

    Context getContext();
}
