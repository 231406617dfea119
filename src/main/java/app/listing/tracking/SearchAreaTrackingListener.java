/*
 * Tracks the near-me search area screen. Accepting an area sends "accept_search_parameters" with
 * its centre and radius, and showing the screen sends "select_search_type". As in the other
 * listeners, each map is merged over AdTracker's current search parameters and sent through
 * NinjaEventConsumer, and errors are ignored.
 */
package app.listing.tracking;

import java.util.HashMap;
import java.util.Map;

import app.core.main.modules.search.location.tracking.ClickEvents;

public class SearchAreaTrackingListener implements ClickEvents
{
    public AdTracker adTracker;
    
    public SearchAreaTrackingListener(final AdTracker adTracker) {
        this.adTracker = adTracker;
    }
    
    @Override
    public void trackNearMeAccepted(final String deviceCoordinates, final String center, final String radius) {
        final AdTracker adTracker = this.adTracker;
        final Map<String, Object> map = new HashMap<>();
        map.put("event_type", "click");
        map.put("touch_point_page", "near_me");
        // The centre and radius are put in even when null, unlike the device coordinates below.
        map.put("center", center);
        map.put("radius", radius);
        if (deviceCoordinates != null) {
            map.put("device_coordinates", deviceCoordinates);
        }
        if (map.size() > 0 && 24 > 0) {
            adTracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(map)))
                    .subscribe(new NinjaEventConsumer(adTracker, "accept_search_parameters"), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
    
    @Override
    public void trackNearMeShown(final String deviceCoordinates, final String page) {
        final AdTracker adTracker = this.adTracker;
        final Map<String, Object> map = new HashMap<>();
        map.put("event_type", "show");
        map.put("touch_point_button", "near_me");
        if (deviceCoordinates != null) {
            map.put("device_coordinates", deviceCoordinates);
        }
        // The page is added after the optional coordinates. Insertion order has no effect on a
        // HashMap, so the sent map is the same.
        map.put("touch_point_page", page);
        if (map.size() > 0) {
            adTracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(map)))
                    .subscribe(new NinjaEventConsumer(adTracker, "select_search_type"), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
}
