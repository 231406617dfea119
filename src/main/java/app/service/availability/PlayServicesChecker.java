/*
 * Wraps a Google API availability object and reports Play services as usable only when its check
 * returns SUCCESS.
 */
package app.service.availability;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesChecker {

    public GoogleApiAvailability availability;

    public PlayServicesChecker(GoogleApiAvailability availability) {
        this.availability = availability;
    }

    public boolean isAvailable(Context context) {
        // Any other result code counts as unavailable.
        return availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

}
