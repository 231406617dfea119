/*
 * Pairs the cache, which reaches the remote API through its holder, with the data holder, which
 * reaches the DAO. SaveLocationsMapper uses the data holder side.
 */
package app.core.main.modules.search.locations.repository;

import app.core.main.modules.search.locations.data.LocationsCache;
import app.core.main.modules.search.locations.data.LocationsDataHolder;

public class LocationsRepositoryParts{
    public final LocationsCache cache;
    public final LocationsDataHolder dataHolder;
    public LocationsRepositoryParts(LocationsCache cache, LocationsDataHolder dataHolder) {
        this.cache = cache;
        this.dataHolder = dataHolder;
    }
}
