package app.core.main.modules.search.location.tracking;

/**
 * Callbacks for click tracking with two or three string arguments.
 */
public interface ClickEvents {
    void trackClick(String event, String event2, String event3);
    void trackClickLabel(String event, String event2);
}
