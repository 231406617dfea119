/*
 * Handles a failed location settings check. When the status says the user can fix the settings, it
 * launches the system resolution flow from the fetcher's host activity. All other status codes are
 * ignored.
 */
package location.request;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

public class LocationResolutionFailureListener implements OnFailureListener {

    public final LocationFetcher locationFetcher;

    public LocationResolutionFailureListener(LocationFetcher locationFetcher) {
        this.locationFetcher = locationFetcher;
    }

    @Override
    public void onFailure(Exception e) {
        // Assumes the failure is an ApiException; any other exception type fails this cast.
        int statusCode = ((ApiException) e).getStatusCode();

        if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                // The outcome returns to the host activity's activity-result callback with request
                // code 1.
                resolvableApiException.startResolutionForResult(
                        locationFetcher.locationHost.getHostActivity(),
                        1);

            } catch (IntentSender.SendIntentException sendEx) {
                // If the resolution cannot be launched, the trace is printed and nothing else
                // happens.
                sendEx.printStackTrace();
            }
        }
    }
}
