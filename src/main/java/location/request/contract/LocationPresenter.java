/*
 * The permission check and request that a location screen delegates.
 */
package location.request.contract;

/**
 * Checks and requests the location permission for a host.
 */
public interface LocationPresenter {
    boolean hasLocationPermission();

    void requestLocationPermission();
}
