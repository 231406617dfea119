/*
 * Bundles a map point, a radius and a title into one value; position and radius are fixed at
 * construction while title stays a public, reassignable field.
 */
package app.location.map.model;

import com.google.android.gms.maps.model.LatLng;

public class MapMarkerInfo {

    public final LatLng position;
    public final float radius;
    public String title;

    public MapMarkerInfo(LatLng position, float radius, String title) {
        this.position = position;
        this.radius = radius;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRadius() {
        return radius;
    }

    public String getTitle() {
        return title;
    }
}
