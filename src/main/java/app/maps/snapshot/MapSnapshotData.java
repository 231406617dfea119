/*
 * Immutable result posted on the event bus after a snapshot save. It carries the polygon points,
 * the camera position and the saved image path, which is null when saving failed.
 */
package app.maps.snapshot;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class MapSnapshotData {

    /**
     * Stored as given, so later changes the caller makes to the list stay visible here.
     */
    public final List<LatLng> points;
    public final CameraPosition cameraPosition;
    public final String imagePath;

    public MapSnapshotData(List<LatLng> points, CameraPosition cameraPosition, String imagePath) {
        this.points = points;
        this.cameraPosition = cameraPosition;
        this.imagePath = imagePath;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public String getImagePath() {
        return imagePath;
    }
}
