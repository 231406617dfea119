/*
 * Holds the five location ids of a search and turns them into a map keyed by snake_case names,
 * leaving out any id that is null.
 */
package app.core.main.modules.search.location.tracking;

import java.util.HashMap;
import java.util.Map;

public class LocationParams{
    public final String cityId;
    public final String districtId;
    public final String regionId;
    public final String streetId;
    public final String subRegionId;
    public LocationParams(String regionId, String subRegionId, String cityId, String districtId, String streetId) {
        this.regionId = regionId;
        this.subRegionId = subRegionId;
        this.cityId = cityId;
        this.districtId = districtId;
        this.streetId = streetId;
    }
    /**
     * Builds a new map on each call, so with all five ids null the result is an empty map. For
     * example, only regionId "7" set gives {region_id=7}.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        MapUtils.putIfNotNull(map,"region_id", regionId);
        MapUtils.putIfNotNull(map,"sub_region_id", subRegionId);
        MapUtils.putIfNotNull(map,"city_id", cityId);
        MapUtils.putIfNotNull(map,"district_id", districtId);
        MapUtils.putIfNotNull(map,"street_id", streetId);
        return map;
    }
}
