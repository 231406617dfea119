/*
 * Dialog button handler that asks the fragment for coarse and fine location permissions, whichever
 * button fires it. Results arrive in the fragment's onRequestPermissionsResult with request code
 * 150.
 */
package app.search.filters;

import android.content.DialogInterface;

public final class LocationPermissionClickListener implements DialogInterface.OnClickListener {

    public final SearchFilterFragment owner;

    public LocationPermissionClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 150);
    }
}
