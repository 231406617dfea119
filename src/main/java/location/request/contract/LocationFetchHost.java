/*
 * The callbacks a location fetch uses on its screen: a permission check, a permission request and
 * the host activity.
 */
package location.request.contract;

import android.app.Activity;

/**
 * A screen that fetches the device location: it answers and asks for the location permission and
 * gives the activity that settings prompts start from.
 */
public interface LocationFetchHost {
    boolean hasLocationPermission();

    void requestLocationPermission();

    Activity getHostActivity();
}
