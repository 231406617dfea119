/*
 * Takes the finished map snapshot and hands it to the activity's presenter to be written to disk.
 * The callback it builds later publishes the drawn points and camera position.
 */
package app.maps.listeners;

import android.graphics.Bitmap;

import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.google.android.gms.maps.GoogleMap;

import app.maps.save.MapImageSaver;
import app.maps.save.SearchSaveCallback;

public class SnapshotReadyListener implements GoogleMap.SnapshotReadyCallback {

    public final MapsActivity activity;

    public SnapshotReadyListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // The presenter must be a MapImageSaver, or this cast throws ClassCastException.
        MapImageSaver saver = (MapImageSaver) activity.mapPresenter;
        SearchSaveCallback callback = new SearchSaveCallback(saver, activity.points, activity.googleMap);
        // Adding the current time in milliseconds makes each snapshot file name differ from
        // earlier ones.
        saver.saveBitmap(callback, "search_" + System.currentTimeMillis() + ".png", bitmap);
    }
}
