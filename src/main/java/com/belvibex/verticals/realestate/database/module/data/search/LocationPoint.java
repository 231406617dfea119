/*
 * Stores one latitude/longitude pair as a Realm row. LocationObject lists these as polygon corners
 * and also uses one as the map center.
 */
package com.belvibex.verticals.realestate.database.module.data.search;

import io.realm.RealmObject;

/**
 * One corner of a polygon drawn on the map.
 */
public class LocationPoint extends RealmObject {
    public double lat;
    public double lng;

    /**
     * Realm creates rows through this no-argument constructor.
     */
    public LocationPoint() {
    }

    public LocationPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
