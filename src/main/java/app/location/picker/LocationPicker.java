/*
 * Contract for picking a location: start a picker from a fragment, decode its activity result into
 * a LocationObject, and describe the current position as text.
 */
package app.location.picker;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

public interface LocationPicker {
    LocationObject getLocationFromResult(int requestCode, int resultCode, Intent data);

    String getCurrentLocation(Context context);

    void launchPicker(Fragment fragment, String currentLocation);
}
