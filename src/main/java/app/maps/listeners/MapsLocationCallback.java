/*
 * Handles a location update by moving the map camera to the latest fix at zoom 14 and then
 * unsubscribing from the fused client. The activity must already hold this callback and a location
 * requester for updates to stop.
 */
package app.maps.listeners;

import android.location.Location;

import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

public class MapsLocationCallback extends LocationCallback {

    public final MapsActivity activity;

    public MapsLocationCallback(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        // Skips the camera move when there is no fix or the activity is closing, so a finishing
        // screen is not animated.
        if (location != null && !activity.isFinishing()) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0F));
        }
        // Updates are removed even when the fix was null, so at most one result is acted on. The
        // callback removed is the one held in activity.locationCallback.
        if (activity.locationRequester != null) {
            activity.locationRequester.fusedClient.removeLocationUpdates(activity.locationCallback);
        }
    }
}
