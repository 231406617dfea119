package com.belvibex.verticals.realestate.database.module;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.LocationPoint;

import io.realm.annotations.RealmModule;

/**
 * Model classes of the locations database (locations_db): the region list and recent locations.
 */
@RealmModule(library = false, classes = {LocationObject.class, LocationPoint.class})
public class LocationsModule {
}
