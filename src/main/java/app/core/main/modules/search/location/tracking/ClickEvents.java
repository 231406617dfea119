package app.core.main.modules.search.location.tracking;

/**
 * Callbacks of the near-me search area: shown and accepted.
 */
public interface ClickEvents {
    void trackNearMeAccepted(String deviceCoordinates, String center, String radius);
    void trackNearMeShown(String deviceCoordinates, String page);
}
