// Stand-in for Google Maps' Circle (play-services-maps): a circle the map keeps until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Object> shapes;
    private LatLng center;
    private double radius;
    private final int fillColor;

    /**
     * The stroke colour and width from the options are dropped here, while the real circle keeps
     * and exposes them.
     */
    public Circle(List<Object> shapes, CircleOptions options) {
        this.shapes = shapes;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /** The radius in metres. */
    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        shapes.remove(this);
    }
}
