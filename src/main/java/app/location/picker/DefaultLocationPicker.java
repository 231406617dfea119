/*
 * Implements LocationPicker by launching LocationActivity for a result, reading the chosen
 * location back from the returned intent, and reporting the device's last known position as text.
 * launchPicker and getLocationFromResult are paired through request code 193.
 */
package app.location.picker;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.search.location.input.view.activity.LocationActivity;

import java.util.List;

public class DefaultLocationPicker implements LocationPicker {

    @Override
    public LocationObject getLocationFromResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK (-1) answer to request 193 that carries DATA_LOCATION_DATA yields a
        // location; anything else returns null.
        if (requestCode == 193 && resultCode == -1 && data != null && data.hasExtra("DATA_LOCATION_DATA")) {
            return data.getParcelableExtra("DATA_LOCATION_DATA");
        }
        return null;
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public String getCurrentLocation(Context appContext) {
        // A null context or no usable reading gives an empty string rather than null.
        if (appContext == null) {
            return "";
        }
        Location location = null;
        if (appContext.getApplicationContext() != null) {
            LocationManager lm = (LocationManager) appContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

            if (lm != null) {
                List<String> providers = lm.getProviders(true);
                if (providers != null && providers.size() >= 1) {
                    outer:
                    for (String p : providers) {
                        Location l = null;
                        // A provider that throws SecurityException, as when location permission is
                        // missing, counts as having no reading.
                        try {
                            l = lm.getLastKnownLocation(p);
                        } catch (SecurityException e) {
                            l = null;
                        }
                        if (location == null && l == null) {
                            continue outer;
                        }
                        // The first non-null reading is kept, and a later one replaces it only
                        // when its getAccuracy() value is larger.
                        if (location == null || (l != null && location.getAccuracy() < l.getAccuracy())) {
                            location = l;
                        }
                    }
                }
            }
        }

        // Output is latitude, a space, then longitude, the same shape SaveButtonListener builds
        // for the selected point.
        return location == null ? "" : location.getLatitude() + " " + location.getLongitude();
    }

    @Override
    public void launchPicker(Fragment fragment, String currentLocation) {
        Intent intent = new Intent(fragment.getContext(), LocationActivity.class);
        fragment.startActivityForResult(intent, 193);
    }
}
