/*
 * Bundles the location ids with the location type, region name, keyword and touch point button of
 * a search, and flattens them into one map that drops null values.
 */
package app.core.main.modules.search.location.tracking;

import java.util.HashMap;
import java.util.Map;

public class SearchParams{
    public final LocationParams locationParams;
    public final String locationType;
    public final String searchKeyword;
    public final String sphereRegionName;
    public final String touchPointButton;
    public SearchParams(LocationParams locationParams, String locationType, String sphereRegionName, String searchKeyword, String touchPointButton) {
        this.locationParams = locationParams;
        this.locationType = locationType;
        this.sphereRegionName = sphereRegionName;
        this.searchKeyword = searchKeyword;
        this.touchPointButton = touchPointButton;
    }
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        LocationParams locationParams2 = this.locationParams;
        // A null locationParams adds no id keys, so the map may hold only the four string fields.
        if (locationParams2 != null) {
            map.putAll(locationParams2.toMap());
        }
        // These keys differ from the five id keys, so adding them after the ids overwrites
        // nothing.
        MapUtils.putIfNotNull(map,"location_type", locationType);
        MapUtils.putIfNotNull(map,"sphere_region_name", sphereRegionName);
        MapUtils.putIfNotNull(map,"search_keyword", searchKeyword);
		MapUtils.putIfNotNull(map,"touch_point_button", touchPointButton);
        return map;
    }
}
