/*
 * Holds the LocationDao in a public field, and SaveLocationsMapper writes locations through it.
 */
package app.core.main.modules.search.locations.data;

import app.location.dao.LocationDao;

public class LocationsDataHolder {
    public LocationDao dao ;
    public LocationsDataHolder(LocationDao dao) {
        this.dao = dao;
    }
}
