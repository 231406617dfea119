/*
 * Holds location data, resources, label and flag collaborators set once in the constructor, and
 * converts a LocationDto into a LocationObject appended to a caller's list.
 */
package app.location.subregion.mapper;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import app.location.picker.label.LocationLabelProvider;
import app.remote.flags.RemoteFlags;
import app.resources.AppResources;
import app.core.main.modules.search.locations.data.LocationDto;
import app.core.main.modules.search.locations.data.LocationsDataHolder;

import java.util.List;

public class SubRegionLocationMapper {

    public final AppResources suggestionsRepository;
    public final RemoteFlags featureFlags;
    public final LocationLabelProvider fetcher;
    public final LocationsDataHolder locationsRepository;

    /**
     * Parameter names differ from the fields they fill: dataSource goes to locationsRepository,
     * cache to suggestionsRepository, executor to featureFlags.
     */
    public SubRegionLocationMapper(LocationsDataHolder dataSource, AppResources cache, LocationLabelProvider fetcher, RemoteFlags executor) {
        this.locationsRepository = dataSource;
        this.suggestionsRepository = cache;
        this.fetcher = fetcher;
        this.featureFlags = executor;
    }

    public final void addLocation(List<LocationObject> toAdd, LocationDto decoded) {
        LocationObject location = new LocationObject();
        // Id, coordinates and parent id are stored as strings by concatenation, so an id of 42
        // becomes "42"; only these five fields are set on the new object.
        location.setId(decoded.id + "");
        location.setLatitude(decoded.latitude + "");
        location.setLongitude(decoded.longitude + "");
        location.setName(decoded.name);
        location.setParentId(decoded.parentId + "");
        toAdd.add(location);
    }
}
