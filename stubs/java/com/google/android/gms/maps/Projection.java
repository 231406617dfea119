// Stand-in for Google Maps' Projection (play-services-maps): Web Mercator between screen pixels
// and coordinates, 256 px per world at zoom 0, the camera target at the view's centre.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    /**
     * Tilt and bearing are ignored here, while the real projection applies them when mapping
     * between pixels and coordinates.
     */
    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double x(double lng, float zoom) {
        return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double y(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    public LatLng fromScreenLocation(Point point) {
        double world = 256 * Math.pow(2, camera.zoom);
        double wx = x(camera.target.longitude, camera.zoom) + point.x - width / 2.0;
        double wy = y(camera.target.latitude, camera.zoom) + point.y - height / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
        return new LatLng(lat, wx / world * 360 - 180);
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(x(latLng.longitude, camera.zoom) - x(camera.target.longitude, camera.zoom) + width / 2.0),
                (int) Math.round(y(latLng.latitude, camera.zoom) - y(camera.target.latitude, camera.zoom) + height / 2.0));
    }
}
