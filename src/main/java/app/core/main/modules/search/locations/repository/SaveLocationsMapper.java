/*
 * RxJava function that stores a fetched location list through the DAO and then signals success.
 */
package app.core.main.modules.search.locations.repository;

import app.core.main.modules.search.locations.data.LocationDto;

import io.reactivex.functions.Function;

import java.util.List;

public final class SaveLocationsMapper implements Function<List<LocationDto>, Boolean> {
    public final LocationsRepositoryParts parts;
    @Override
    public Boolean apply(List<LocationDto> obj) {
        LocationsRepositoryParts locationsRepositoryParts = parts;
        List<LocationDto> list = obj;
        locationsRepositoryParts.dataHolder.dao.saveLocations(list);
        return Boolean.valueOf(true);
    }
    public SaveLocationsMapper(LocationsRepositoryParts repositoryParts) {
        this.parts = repositoryParts;
    }
}
