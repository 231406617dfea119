package app.core.main.modules.search.location.tracking;

/**
 * Callbacks for the near-me, location text and map-draw buttons and the location permission.
 */
public interface TrackingEvents {
    void trackNearMeClicked(String deviceCoordinates, String page);
    void trackLocationPermissionShown(String page);
    void trackLocationPermissionClicked(String page);
    void trackLocationTextClicked(String deviceCoordinates, String page);
    void trackMapDrawClicked(String deviceCoordinates, String page);
}
