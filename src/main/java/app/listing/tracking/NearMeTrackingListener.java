/*
 * Sends Ninja events for the near-me button, the location text, the map-draw button and the
 * location-permission prompt. Every method builds a map of event type, touch point page and, where
 * given, the button and device coordinates. It then merges that map over AdTracker's current
 * search parameters and tracks the result under a fixed event name. The near-me, location-text and
 * map-draw clicks all share the event name "select_search_type" and differ only in
 * "touch_point_button". Both permission methods use "allow_location_use" and are told apart by
 * "event_type".
 */
package app.listing.tracking;

import java.util.HashMap;
import java.util.Map;

import app.core.main.modules.search.location.tracking.TrackingEvents;

public class NearMeTrackingListener implements TrackingEvents
{
    public AdTracker adTracker;
    
    public NearMeTrackingListener(final AdTracker adTracker) {
        this.adTracker = adTracker;
    }
    
    @Override
    public void trackNearMeClicked(final String deviceCoordinates, final String page) {
        final AdTracker adTracker = this.adTracker;
        final Map<String, Object> map = new HashMap<>();
        // The page string is stored as given, so a null page is sent as a null "touch_point_page"
        // value.
        map.put("event_type", "click");
        map.put("touch_point_button", "near_me");
        map.put("touch_point_page", page);
        if (deviceCoordinates != null) {
            map.put("device_coordinates", deviceCoordinates);
        }
        if (map.size() > 0) {
            adTracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(map)))
                    .subscribe(new NinjaEventConsumer(adTracker, "select_search_type"), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
    
    @Override
    public void trackLocationPermissionShown(final String page) {
        final AdTracker adTracker = this.adTracker;
        final Map<String, Object> map = new HashMap<>();
        // No button or coordinates are sent for the permission prompt, only the event type and
        // page.
        map.put("event_type", "show");
        map.put("touch_point_page", page);
        if (map.size() > 0) {
            adTracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(map)))
                    .subscribe(new NinjaEventConsumer(adTracker, "allow_location_use"), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
    
    @Override
    public void trackLocationPermissionClicked(final String page) {
        final AdTracker adTracker = this.adTracker;
        final Map<String, Object> map = new HashMap<>();
        // Same map as trackLocationPermissionShown except the event type is "click", under the
        // same event name.
        map.put("event_type", "click");
        map.put("touch_point_page", page);
        if (map.size() > 0) {
            adTracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(map)))
                    .subscribe(new NinjaEventConsumer(adTracker, "allow_location_use"), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
    
    @Override
    public void trackLocationTextClicked(final String deviceCoordinates, final String page) {
        final AdTracker adTracker = this.adTracker;
        final Map<String, Object> map = new HashMap<>();
        map.put("event_type", "click");
        // The coordinates are optional. The other three keys are always present, whatever the
        // inputs.
        map.put("touch_point_button", "location_text");
        map.put("touch_point_page", page);
        if (deviceCoordinates != null) {
            map.put("device_coordinates", deviceCoordinates);
        }
        if (map.size() > 0) {
            adTracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(map)))
                    .subscribe(new NinjaEventConsumer(adTracker, "select_search_type"), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
    
    @Override
    public void trackMapDrawClicked(final String deviceCoordinates, final String page) {
        final AdTracker adTracker = this.adTracker;
        final Map<String, Object> map = new HashMap<>();
        map.put("event_type", "click");
        // Same event name as the near-me click. Receivers tell the two apart by the "map_draw"
        // button value.
        map.put("touch_point_button", "map_draw");
        map.put("touch_point_page", page);
        if (deviceCoordinates != null) {
            map.put("device_coordinates", deviceCoordinates);
        }
        if (map.size() > 0) {
            adTracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(map)))
                    .subscribe(new NinjaEventConsumer(adTracker, "select_search_type"), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
}
