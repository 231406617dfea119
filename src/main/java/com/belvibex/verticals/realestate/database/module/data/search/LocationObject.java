/*
 * Carries a search location between Jackson, Realm and Android parcels. Jackson fills it from
 * snake_case JSON, and Realm stores it with its polygon points as LocationPoint rows.
 * writeToParcel and CREATOR pass it between screens by writing and reading the same fields in one
 * fixed order. createId fills an empty id from the place ids and name. The two parcel methods must
 * change together, since a field added to one side only shifts every value read after it.
 */
package com.belvibex.verticals.realestate.database.module.data.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A search location: an administrative place (region, sub-region, city, district, street ids), a
 * point with a radius, or a drawn polygon (points, with its map snapshot at path). Cached rows are
 * the bundled region list; the others are the user's recent locations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationObject extends RealmObject implements Parcelable {

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Strings come back null
     * where null was written, and the two booleans travel as ints, with 1 meaning true.
     */
    public static final Creator<LocationObject> CREATOR = new Creator<LocationObject>() {
        @Override
        public LocationObject createFromParcel(Parcel in) {
            LocationObject location = new LocationObject();
            location.id = in.readString();
            location.regionId = in.readString();
            location.subRegionId = in.readString();
            location.cityId = in.readString();
            location.districtId = in.readString();
            location.streetId = in.readString();
            location.parentId = in.readString();
            location.name = in.readString();
            location.latitude = in.readString();
            location.longitude = in.readString();
            location.distance = in.readString();
            location.path = in.readString();
            location.cached = in.readInt() == 1;
            location.sphereId = in.readInt() == 1;
            // The count written first drives the loop. For a count of 3 it reads three pairs,
            // latitude first, as the write loop wrote them. A count of 0, which is also what a
            // null points list writes, leaves points as the empty list from its initialiser.
            for (int i = in.readInt(); i > 0; i--) {
                location.points.add(new LocationPoint(in.readDouble(), in.readDouble()));
            }
            // A flag of 1 means a center pair follows; 0 leaves centerPosition null, as it was
            // when written.
            if (in.readInt() == 1) {
                location.centerPosition = new LocationPoint(in.readDouble(), in.readDouble());
            }
            // centerZoom is always written last, so it is read last whether or not a center pair
            // came before it.
            location.centerZoom = in.readFloat();
            return location;
        }

        @Override
        public LocationObject[] newArray(int size) {
            return new LocationObject[size];
        }
    };

    /**
     * Not a Realm primary key, so Realm does not enforce unique ids across stored locations.
     */
    public String id;
    @JsonProperty("region_id")
    public String regionId;
    @JsonProperty("subregion_id")
    public String subRegionId;
    @JsonProperty("city_id")
    public String cityId;
    @JsonProperty("district_id")
    public String districtId;
    @JsonProperty("street_id")
    public String streetId;
    @JsonProperty("parent_id")
    public String parentId;
    public String name;
    /**
     * Latitude, longitude and distance are kept as strings exactly as given; nothing in this class
     * parses them.
     */
    public String latitude;
    public String longitude;
    public String distance;
    public String path;
    public boolean cached;
    @JsonProperty("sphere_id")
    public boolean sphereId;
    /**
     * Starts empty, which createFromParcel relies on when it adds points to a freshly made object
     * without a null check.
     */
    public RealmList<LocationPoint> points = new RealmList<>();
    @JsonProperty("center_position")
    public LocationPoint centerPosition;
    @JsonProperty("center_zoom")
    public float centerZoom;

    /**
     * Gives a location built without an id one made from those of its place ids and name that are
     * set, so it can be found again among the recent locations; it stays empty when none is set.
     */
    public void createId() {
        // Only a null or empty id is rebuilt; an id that is already set is kept.
        if (id == null || id.isEmpty()) {
            StringBuilder made = new StringBuilder();
            // Parts are joined in the order region, sub-region, city, district, street, name, and
            // null or empty ones are skipped. For example, region "5", city "12" and name "Centre"
            // give "5_12_Centre".
            for (String part : new String[]{regionId, subRegionId, cityId, districtId, streetId, name}) {
                // The underscore goes only between parts, never before the first, because it
                // checks whether anything has been appended yet.
                if (part != null && !part.isEmpty()) made.append(made.length() > 0 ? "_" : "").append(part);
            }
            id = made.toString();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSubRegionId() {
        return subRegionId;
    }

    public void setSubRegionId(String subRegionId) {
        this.subRegionId = subRegionId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public LocationPoint getCenterPosition() {
        return centerPosition;
    }

    public void setCenterPosition(LocationPoint centerPosition) {
        this.centerPosition = centerPosition;
    }

    public float getCenterZoom() {
        return centerZoom;
    }

    public void setCenterZoom(float centerZoom) {
        this.centerZoom = centerZoom;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isSphereId() {
        return sphereId;
    }

    public RealmList<LocationPoint> getPoints() {
        return points;
    }

    public void setPoints(RealmList<LocationPoint> points) {
        this.points = points;
    }

    /**
     * No file descriptors are written, so no contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(regionId);
        dest.writeString(subRegionId);
        dest.writeString(cityId);
        dest.writeString(districtId);
        dest.writeString(streetId);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(distance);
        dest.writeString(path);
        dest.writeInt(cached ? 1 : 0);
        dest.writeInt(sphereId ? 1 : 0);
        // Writes the count first, 0 when points is null, so the reader knows how many pairs
        // follow.
        dest.writeInt(points == null ? 0 : points.size());
        if (points != null) {
            for (LocationPoint point : points) {
                dest.writeDouble(point.lat);
                dest.writeDouble(point.lng);
            }
        }
        // Writes 1 followed by the pair, or 0 alone, so the reader can tell a missing center from
        // a stored one.
        dest.writeInt(centerPosition == null ? 0 : 1);
        if (centerPosition != null) {
            dest.writeDouble(centerPosition.lat);
            dest.writeDouble(centerPosition.lng);
        }
        dest.writeFloat(centerZoom);
    }
}
