/*
 * Applies a location fix to the GPS screen: it hides the loading card, enables submit, stores the
 * point, draws the range circle and moves the camera to fit it. It works directly on the
 * activity's public fields and uses its map image sink as a MapImageSaver for distance text and
 * zoom.
 */
package app.location.nearme.callback;

import android.location.Location;
import android.view.View;

import com.belvibex.verticals.realestate.search.location.nearme.view.activity.GpsActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import app.maps.save.MapImageSaver;

public class LocationUpdateCallback extends LocationCallback {

    public final GpsActivity activity;

    public LocationUpdateCallback(GpsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        // Skips the screen updates when no fix arrived or the activity is closing, so views of a
        // finishing screen are left alone.
        if (location != null && !activity.isFinishing()) {
            LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
            activity.loadingCard.setVisibility(View.GONE);
            activity.submitButton.setEnabled(true);
            activity.selectedLatLng = start;
            // Slider progress plus 250 gives the radius, so progress 750 yields 1000.
            float radius = activity.rangeSeekBar.getProgress() + 250;
            activity.rangeValueText.setText(((MapImageSaver) activity.mapImageSink).formatDistance(radius));
            activity.drawRangeCircle(activity.selectedLatLng, radius);
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    activity.rangeCircle.getCenter(),
                    ((MapImageSaver) activity.mapImageSink).zoomForRadius(activity.rangeCircle.getRadius())));
        }
        // Runs after either branch, so updates registered under activity.locationCallback stop
        // after the first result even when it carried no location.
        if (activity.locationFetcher != null) {
            activity.locationFetcher.fusedClient.removeLocationUpdates(activity.locationCallback);
        }
    }
}
