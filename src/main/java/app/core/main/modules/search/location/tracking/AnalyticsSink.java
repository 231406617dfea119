package app.core.main.modules.search.location.tracking;

import java.util.List;

/**
 * Receiver for analytics events with optional string parameters.
 */
public interface AnalyticsSink {
    void track(String event, String params);
    void trackAll(String params, List<String> events);
    void trackEvent(String event);
}
