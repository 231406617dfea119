/*
 * Starts saving a drawn search area. It records the polygon for tracking, locks both buttons
 * behind a saving label, then asks the map for a snapshot. SnapshotReadyListener carries the save
 * on from there.
 */
package app.maps.listeners;

import android.view.View;
import android.widget.Button;

import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ua.otodom.R;

public class SaveMapClickListener implements View.OnClickListener {

    public final Button saveButton;
    public final Button cancelButton;
    public final MapsActivity activity;

    public SaveMapClickListener(MapsActivity activity, Button saveButton, Button cancelButton) {
        this.activity = activity;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public void onClick(View v) {
        List<LatLng> points = activity.points;
        // Each point becomes a "lat lng" string, so (52.2, 21.0) gives "52.2 21.0". A null point
        // becomes an empty string, and a null list is passed on as null.
        activity.tracker.trackPolygonAccepted(activity.trackingDataProvider.getCurrentLocation(activity), points == null ? null : points.stream().map(p -> p == null ? "" : p.latitude + " " + p.longitude).collect(Collectors.toCollection(ArrayList::new)));
        saveButton.setText(activity.getString(R.string.saving));
        // Disabling both buttons stops a second save or a cancel while the snapshot is still
        // pending. Neither button is re-enabled in this class.
        saveButton.setEnabled(false);
        cancelButton.setEnabled(false);
        activity.googleMap.snapshot(new SnapshotReadyListener(activity));
    }
}
