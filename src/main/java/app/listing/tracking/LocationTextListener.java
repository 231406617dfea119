/*
 * Turns search-box events into tracking calls that first fetch the search parameters from
 * AdTracker. Each event builds a small map of type, page and device coordinates. The map is then
 * merged into the result of getSearchParams by UtmParamsMerger and handed, with a button string,
 * to NinjaEventConsumer. Each call starts its own asynchronous chain.
 */
package app.listing.tracking;

import app.core.main.modules.search.location.tracking.SearchEvents;
import app.core.main.modules.search.location.tracking.SearchParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks interactions with the search box and its location text.
 */
public class LocationTextListener implements SearchEvents {

    public AdTracker tracker;

    public LocationTextListener(AdTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationSelected(String deviceLocation, SearchParams searchParams) {
        // Selecting a location and accepting parameters both pass their SearchParams; a search box
        // click passes none.
        adTrackerLocationTextListener(tracker, deviceLocation, "location_text", "search_box_list_selection_click", searchParams);
    }

    @Override
    public void onSearchBoxClick(String deviceLocation) {
        adTrackerLocationTextListener(tracker, deviceLocation, "location_text", "search_box_click", null);
    }

    @Override
    public void onSearchParametersAccepted(String deviceLocation, SearchParams searchParams) {
        adTrackerLocationTextListener(tracker, deviceLocation, "location_text", "accept_search_parameters", searchParams);
    }

    @Override
    public void onSearchTypeShown(String string, String key) {
        // The first argument is stored as device_coordinates and key as touch_point_page; the
        // button string is always select_search_type.
        adTrackerSearchTypeShownListener(tracker, string, key, "select_search_type");
    }

    private void adTrackerLocationTextListener(AdTracker tracker, String deviceLocation, String page, String button, SearchParams searchParams) {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("touch_point_page", page);
        // device_coordinates is left out when no device location is known.
        if (deviceLocation != null) {
            realParams.put("device_coordinates", deviceLocation);
        }
        if( searchParams != null ) {
            // SearchParams keys are added last, so they replace any matching key already in the
            // map.
            realParams.putAll(searchParams.toMap());
        }
        if( realParams.size() > 0 && ( (Integer) 31 ) > 0 ) {
            // UtmParamsMerger gets its own copy of the map. subscribe takes, in order, the next,
            // error, complete and subscribe callbacks.
            tracker.getSearchParams().map( new UtmParamsMerger( new HashMap<>( realParams ) ) ).subscribe( new NinjaEventConsumer( tracker, button ), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE );
        }
    }

    private void adTrackerSearchTypeShownListener(AdTracker tracker, String deviceLocation, String page, String button) {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "show");
        realParams.put("touch_point_button", "location_text");
        if (deviceLocation != null) {
            realParams.put("device_coordinates", deviceLocation);
        }
        // Unlike the location-text events, the button key is fixed to location_text and the page
        // comes from the caller.
        realParams.put("touch_point_page", page);
        if(realParams.size() > 0) {
            tracker.getSearchParams().map(new UtmParamsMerger(new HashMap<>(realParams))).subscribe(new NinjaEventConsumer(tracker, button), IgnoreErrorConsumer.INSTANCE, NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);
        }
    }
}
