/*
 * Builds analytics events for the map-drawing screen and sends them to Ninja. Each method fills a
 * map with event type, touch point and optional device or polygon coordinates. It then asks
 * AdTracker for the current search parameters, merges the map into them with UtmParamsMerger, and
 * hands the result to a NinjaEventConsumer carrying the event name. Errors, completion and
 * subscription are all given no-op handlers, so a failed parameter lookup sends nothing.
 */
package app.listing.tracking;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.main.modules.search.location.tracking.AnalyticsSink;

public class MapSearchTrackingListener implements AnalyticsSink
{
    public AdTracker adTracker;
    
    public MapSearchTrackingListener(final AdTracker adTracker) {
        this.adTracker = adTracker;
    }
    
    @Override
    public void trackMapDrawShown(final String deviceCoordinates, final String page) {
        final AdTracker adTracker = this.adTracker;
        // Keys set here win over search parameters with the same name, because UtmParamsMerger
        // copies this map on top of them.
        final Map<String, Object> map = new HashMap<>();
        map.put("event_type", "show");
        map.put("touch_point_button", "map_draw");
        map.put("touch_point_page", page);
        // A null device position leaves the key out entirely rather than sending a null value.
        if (deviceCoordinates != null) {
            map.put("device_coordinates", deviceCoordinates);
        }
        if (map.size() > 0) {
            // The map is copied before it goes to the merger, so the merger keeps its own snapshot
            // of these entries.
            adTracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(map)))
                    .subscribe(new NinjaEventConsumer(adTracker, "select_search_type"), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
    
    @Override
    public void trackPolygonAccepted(final String deviceCoordinates, final List<String> polygon) {
        final AdTracker adTracker = this.adTracker;
        final Map<String, Object> map = new HashMap<>();
        map.put("event_type", "click");
        map.put("touch_point_page", "map_draw");
        if (deviceCoordinates != null) {
            map.put("device_coordinates", deviceCoordinates);
        }
        if (polygon != null) {
            // The polygon list goes in as a List value, not a String, so the event parameters can
            // hold non-string values.
            map.put("polygon_coordinates", polygon);
        }
        if (map.size() > 0) {
            adTracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(map)))
                    .subscribe(new NinjaEventConsumer(adTracker, "accept_search_parameters"), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
    
    @Override
    public void trackDefineZoneClicked(final String deviceCoordinates) {
        final AdTracker adTracker = this.adTracker;
        final Map<String, Object> map = new HashMap<>();
        map.put("event_type", "click");
        map.put("touch_point_page", "map_draw");
        if (deviceCoordinates != null) {
            map.put("device_coordinates", deviceCoordinates);
        }
        if (map.size() > 0 && 15 > 0) {
            adTracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(map)))
                    .subscribe(new NinjaEventConsumer(adTracker, "map_define_zone"), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
}
