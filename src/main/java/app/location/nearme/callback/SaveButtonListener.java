/*
 * Click handler for saving the near-me choice: it logs the acceptance, locks the buttons and asks
 * the map for a snapshot, which SnapshotReadyCallback then saves.
 */
package app.location.nearme.callback;

import android.view.View;
import android.widget.Button;

import com.belvibex.verticals.realestate.search.location.nearme.view.activity.GpsActivity;

import ua.otodom.R;

public class SaveButtonListener implements android.view.View.OnClickListener {

    public final Button button;
    public final GpsActivity activity;

    public SaveButtonListener(GpsActivity activity, Button saveButton) {
        this.activity = activity;
        button = saveButton;
    }

    @Override
    public void onClick(View v) {
        // No selected point becomes an empty string; otherwise latitude and longitude are joined
        // by one space.
        String latLng = activity.selectedLatLng == null
                ? ""
                : activity.selectedLatLng.latitude + " " + activity.selectedLatLng.longitude;

        activity.clickEvents.trackNearMeAccepted(activity.locationPicker.getCurrentLocation(activity), latLng, activity.radius + "");

        activity.submitButton.setText(activity.getString(R.string.saving));
        // Both buttons stay disabled while the snapshot is pending, so a second tap can't start
        // another save.
        activity.submitButton.setEnabled(false);
        button.setEnabled(false);

        activity.googleMap.snapshot(new SnapshotReadyCallback(activity));
    }
}
