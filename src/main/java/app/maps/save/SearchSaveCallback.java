/*
 * Completes a polygon search save. On success or error it posts a MapSnapshotData with the drawn
 * points, the camera position and the saved path (null on error), then finishes through the
 * saver's Finishable.
 */
package app.maps.save;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

import app.callback.ResultCallback;
import app.maps.snapshot.MapSnapshotData;

public class SearchSaveCallback implements ResultCallback<String> {

    public final MapImageSaver saver;
    /**
     * Raw List that goes straight into MapSnapshotData, whose constructor expects List<LatLng>, so
     * element types are not checked here.
     */
    public final List points;
    public final GoogleMap map;

    public SearchSaveCallback(MapImageSaver saver, List points, GoogleMap map) {
        this.saver = saver;
        this.points = points;
        this.map = map;
    }

    @Override
    public void onError() {
        // The camera position is read when the callback runs, not when the snapshot was taken.
        saver.eventBus.post(new MapSnapshotData(points, map.getCameraPosition(), null));
        saver.mapSettings.finish();
    }

    @Override
    public void onSuccess(String success) {
        saver.eventBus.post(new MapSnapshotData(points, map.getCameraPosition(), success));
        saver.mapSettings.finish();
    }
}
