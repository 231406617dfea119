/*
 * Implements LocationPresenter by checking and requesting the fine and coarse location permissions
 * against the activity supplied by the ActivityProvider.
 */
package location.request;

import androidx.core.app.ActivityCompat;

import app.permissions.PermissionHelper;

import location.request.contract.ActivityProvider;
import location.request.contract.LocationPresenter;

public class LocationPermissionManager implements LocationPresenter {

    public PermissionHelper permissionChecker;
    public ActivityProvider locationHost;

    public LocationPermissionManager(PermissionHelper permissionChecker, ActivityProvider locationHost) {
        this.permissionChecker = permissionChecker;
        this.locationHost = locationHost;
    }

    @Override
    public boolean hasLocationPermission() {
        // Both permissions must be granted; if either is missing the result is false.
        return permissionChecker.isPermissionGranted(locationHost.getHostActivity(), "android.permission.ACCESS_FINE_LOCATION") &&
                permissionChecker.isPermissionGranted(locationHost.getHostActivity(), "android.permission.ACCESS_COARSE_LOCATION");
    }

    @Override
    public void requestLocationPermission() {
        // 150 is the request code that the activity's permission-result callback receives for this
        // request.
        ActivityCompat.requestPermissions(locationHost.getHostActivity(),
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                150);
    }
}
