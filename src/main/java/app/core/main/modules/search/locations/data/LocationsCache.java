/*
 * Holds the LocationsApiHolder given at construction in a public field and keeps no other state.
 */
package app.core.main.modules.search.locations.data;

import app.core.main.modules.search.locations.api.LocationsApiHolder;

public class LocationsCache {
    public LocationsApiHolder apiHolder ;

    public LocationsCache(LocationsApiHolder apiHolder) {
        this.apiHolder = apiHolder;
    }
}
