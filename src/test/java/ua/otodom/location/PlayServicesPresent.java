/*
 * A Robolectric shadow for GoogleApiAvailability, installed by NearMeAndDrawTest through @Config.
 * It replaces only isGooglePlayServicesAvailable.
 */
package ua.otodom.location;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The test device has an up-to-date Google Play services app, as the map screens need. */
@Implements(GoogleApiAvailability.class)
public class PlayServicesPresent {
    /**
     * Returns ConnectionResult.SUCCESS for any context, so every availability check passes.
     */
    @Implementation
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
