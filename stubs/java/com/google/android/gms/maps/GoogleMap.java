// Stand-in for Google Maps' GoogleMap (play-services-maps). No tiles are drawn: the map keeps what
// the code sets on it (camera, padding, markers, polygons, circles, listeners), moves the camera
// at once, and calls the code's camera, loaded and snapshot callbacks on the main thread. A
// snapshot is a bitmap of the map view's size with the polygons and circles painted on it.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    /** Markers, polygons and circles in the order they were added. */
    public final List<Object> shapes = new ArrayList<>();
    final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private boolean myLocationEnabled;
    private OnMapLoadedCallback loadedCallback;
    private OnCameraIdleListener cameraIdleListener;
    /**
     * The marker and map click listeners are stored but never called in this stub, which gets no
     * touches; the real map calls them when the user taps a marker or the map.
     */
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    int width() {
        return view.getWidth();
    }

    int height() {
        return view.getHeight();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) throws SecurityException {
        if (enabled && view.getContext().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0
                && view.getContext().checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(this);
        main.post(this::idle);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * The callback's onCancel is never called here, since the camera jumps at once; the real map
     * calls it when another camera move or a gesture interrupts the animation.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        camera = update.move.apply(this);
        main.post(() -> {
            if (callback != null) {
                callback.onFinish();
            }
            idle();
        });
    }

    private void idle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(shapes, options);
        shapes.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(shapes, options);
        shapes.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(shapes, options);
        shapes.add(circle);
        return circle;
    }

    public void clear() {
        shapes.clear();
    }

    /** Called once, after the map view has been laid out. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (callback != null) {
            view.post(() -> {
                if (loadedCallback == callback) {
                    loadedCallback = null;
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * Only polygon and circle fills are painted: markers and outlines are left out, unlike the
     * real snapshot, which shows everything drawn on the map.
     */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width(), 1), Math.max(height(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(232, 232, 232));
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Object shape : shapes) {
            if (shape instanceof Polygon) {
                Path path = new Path();
                for (LatLng p : ((Polygon) shape).getPoints()) {
                    Point s = projection.toScreenLocation(p);
                    if (path.isEmpty()) {
                        path.moveTo(s.x, s.y);
                    } else {
                        path.lineTo(s.x, s.y);
                    }
                }
                path.close();
                paint.setColor(((Polygon) shape).getFillColor());
                canvas.drawPath(path, paint);
            } else if (shape instanceof Circle) {
                Circle circle = (Circle) shape;
                Point c = projection.toScreenLocation(circle.getCenter());
                double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(circle.getCenter().latitude)) / Math.pow(2, camera.zoom);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(c.x, c.y, (float) (circle.getRadius() / metresPerPixel), paint);
            }
        }
        main.post(() -> callback.onSnapshotReady(bitmap));
    }
}
