/*
 * Two accessors for the activity behind a screen, used when asking for permissions.
 */
package location.request.contract;

import android.app.Activity;

/**
 * Gives the activity that permission requests are made from.
 */
public interface ActivityProvider {
    Activity getHostActivity();

    Activity getActivity();
}
