package app.core.main.modules.search.location.tracking;

import java.util.List;

/**
 * Receiver for the map-drawing screen's events; device coordinates may be null.
 */
public interface AnalyticsSink {
    void trackMapDrawShown(String deviceCoordinates, String page);
    void trackPolygonAccepted(String deviceCoordinates, List<String> polygon);
    void trackDefineZoneClicked(String deviceCoordinates);
}
