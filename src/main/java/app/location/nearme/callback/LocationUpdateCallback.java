package app.location.nearme.callback;

import android.location.Location;
import android.view.View;

import com.belvibex.verticals.realestate.search.location.nearme.view.activity.GpsActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import app.maps.save.MapImageSaver;

/**
 * Takes one location fix, centres the radius view on it, then unregisters itself.
 */
public class LocationUpdateCallback extends LocationCallback {

    public final GpsActivity activity;

    public LocationUpdateCallback(GpsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        // A finishing activity ignores the fix but the listener is still removed below.
        if (location != null && !activity.isFinishing()) {
            LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
            activity.loadingView.setVisibility(View.GONE);
            activity.submitButton.setEnabled(true);
            activity.selectedLatLng = start;
            // SeekBar progress starts at 0, so the radius is at least 250; progress 750 gives
            // 1000.
            float radius = activity.radiusSeekBar.getProgress() + 250;
            activity.radiusText.setText(((MapImageSaver) activity.radiusFormatter).formatRadius(radius));
            activity.drawRadius(activity.selectedLatLng, radius);
            // Zoom is derived from the circle drawn just above, so drawRadius must run first.
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    activity.radiusCircle.getCenter(),
                    ((MapImageSaver) activity.radiusFormatter).zoomForRadius(activity.radiusCircle.getRadius())));
        }
        // Removal runs even with no location, so a null result still ends updates after one
        // callback.
        if (activity.locationTracker != null) {
            activity.locationTracker.locationClient.removeLocationUpdates(activity.locationCallback);
        }
    }
}
