package app.search;

import com.belvibex.verticals.realestate.database.module.data.search.LocationPoint;
import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmList;

import java.util.List;

/**
 * Maps the points of a drawn area to the location points stored with the search.
 */
public class SearchPlaceholder {

    public RealmList<LocationPoint> map(List<LatLng> points) {
        RealmList<LocationPoint> locationPoints = new RealmList<>();
        for (LatLng point : points) {
            locationPoints.add(new LocationPoint(point.latitude, point.longitude));
        }
        return locationPoints;
    }
}
