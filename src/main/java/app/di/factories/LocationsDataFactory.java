/*
 * Wraps the LocationDao from its provider in a new LocationsDataHolder on each get(). The
 * LocationModule is only null-checked, after the DAO is fetched.
 */
package app.di.factories;

import app.location.dao.LocationDao;
import app.core.main.modules.search.locations.data.LocationsDataHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class LocationsDataFactory implements Provider {

    public final LocationModule module;
    public final Provider<LocationDao> locationDao;

    public LocationsDataFactory(LocationModule module, Provider<LocationDao> locationDao) {
        this.module = module;
        this.locationDao = locationDao;
    }

    @Override
    public Object get() {
        LocationModule module = this.module;
        LocationDao dao = locationDao.get();
        Objects.requireNonNull(module);
        return new LocationsDataHolder(dao);
    }
}
