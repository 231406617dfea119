// Stand-in for Google Maps' MapView (play-services-maps): an empty FrameLayout that hands its
// GoogleMap to the ready callbacks on the main thread. The forwarded lifecycle calls keep the
// camera across saved state and otherwise do nothing, as there is no renderer.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle state) {
        if (state != null && state.containsKey("map_camera_lat")) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(state.getDouble("map_camera_lat"), state.getDouble("map_camera_lng")), state.getFloat("map_camera_zoom"), 0, 0)));
        }
    }

    public void onSaveInstanceState(Bundle state) {
        CameraPosition camera = map.getCameraPosition();
        state.putDouble("map_camera_lat", camera.target.latitude);
        state.putDouble("map_camera_lng", camera.target.longitude);
        state.putFloat("map_camera_zoom", camera.zoom);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
