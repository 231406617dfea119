/*
 * Receives the map snapshot and hands it to the activity's MapImageSaver under a timestamped PNG
 * name, with a RadiusSaveCallback carrying the selected point and radius.
 */
package app.location.nearme.callback;

import android.graphics.Bitmap;

import com.belvibex.verticals.realestate.search.location.nearme.view.activity.GpsActivity;
import com.google.android.gms.maps.GoogleMap;

import app.maps.save.MapImageSaver;
import app.maps.save.RadiusSaveCallback;

public class SnapshotReadyCallback implements GoogleMap.SnapshotReadyCallback {

    public final GpsActivity activity;

    public SnapshotReadyCallback(GpsActivity activity) {
        this.activity = activity;
    }

    /**
     * Point and radius are read from the activity when the snapshot arrives, not when save was
     * tapped; the name is search_ plus current milliseconds plus .png.
     */
    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        ((MapImageSaver) activity.mapImageSink).saveBitmap(
                new RadiusSaveCallback(
                        (MapImageSaver) activity.mapImageSink, activity.selectedLatLng, activity.radius),
                "search_" + System.currentTimeMillis() + ".png",
                bitmap);
    }
}
