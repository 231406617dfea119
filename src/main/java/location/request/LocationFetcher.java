/*
 * Starts periodic location updates through a fused location client, but only after the host
 * reports location permission; otherwise it asks the host to request permission. When
 * withResolution is set, it also checks the device location settings against the same request. A
 * failed check goes to LocationResolutionFailureListener, which reads this fetcher's locationHost.
 * A null host makes the call do nothing.
 */
package location.request;

import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import location.request.contract.LocationFetchHost;

public class LocationFetcher {

    /**
     * Rebuilt on every call that has permission, so it always holds the request last sent to the
     * client.
     */
    public LocationRequest locationRequest;

    public LocationFetchHost locationHost;
    public FusedLocationProviderClient fusedClient;

    public LocationFetcher(LocationFetchHost locationFetcher, FusedLocationProviderClient fusedClient) {
        this.locationHost = locationFetcher;
        this.fusedClient = fusedClient;
    }

    public void requestUpdates(boolean withResolution, LocationCallback locationCallback)
            throws SecurityException {
        if (locationHost != null) {
            if (locationHost.hasLocationPermission()) {
                // Example: updates are requested every 60 s but may arrive as often as every 30 s,
                // at balanced power accuracy.
                locationRequest = LocationRequest
                        .create()
                        .setInterval(60000 /*one minute*/)
                        .setFastestInterval(30000 /*30 seconds*/)
                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

                if (withResolution) {
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    builder.addLocationRequest(locationRequest);
                    LocationSettingsRequest locationSettingsRequest = builder.build();
                    SettingsClient settingsClient = LocationServices.getSettingsClient(locationHost.getHostActivity());

                    // The settings check is asynchronous and the failure listener is tied to the
                    // host activity; updates below are requested right away, whatever the check's
                    // outcome.
                    settingsClient.checkLocationSettings(locationSettingsRequest)
                            .addOnFailureListener(locationHost.getHostActivity(), new LocationResolutionFailureListener(this));
                }

                // Callbacks are delivered on the calling thread's looper, so call this from a
                // thread that has one, such as the main thread.
                fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

            } else {
                // No updates are started on this path, so the caller must call requestUpdates
                // again once permission is granted.
                locationHost.requestLocationPermission();
            }
        }
    }
}
