// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        // Tilt and bearing drop to 0 here, while the real update keeps the camera's current tilt
        // and bearing.
        return new CameraUpdate(map -> new CameraPosition(latLng, map.getCameraPosition().zoom, 0, 0));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(latLng, zoom, 0, 0));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    /** Like the real map, fails while the map has no size; the zoom fits the bounds in the padded view. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            int w = map.width() - 2 * padding - map.padding[0] - map.padding[2];
            int h = map.height() - 2 * padding - map.padding[1] - map.padding[3];
            if (map.width() == 0 || map.height() == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0."
                        + " Most likely, layout has not yet occured for the map view.");
            }
            double dx = Projection.x(bounds.northeast.longitude, 0) - Projection.x(bounds.southwest.longitude, 0);
            double dy = Projection.y(bounds.southwest.latitude, 0) - Projection.y(bounds.northeast.latitude, 0);
            double scale = Math.min(Math.max(w, 1) / Math.max(dx, 1e-9), Math.max(h, 1) / Math.max(dy, 1e-9));
            float zoom = (float) Math.max(0, Math.min(21, Math.log(scale) / Math.log(2)));
            return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
        });
    }
}
