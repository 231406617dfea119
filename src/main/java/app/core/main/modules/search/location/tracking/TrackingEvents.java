package app.core.main.modules.search.location.tracking;

/**
 * Callbacks for tracking screens, taps, values and changes.
 */
public interface TrackingEvents {
    void trackEvent(String event, String event2);
    void trackScreen(String event);
    void trackTap(String property);
    void trackValue(String event, String event2);
    void trackChange(String event, String event2);
}
