package common.util;

import java.util.Collection;
import java.util.Map;

/**
 * The app's static helpers: emptiness checks and version names.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /**
     * The platform part of the app's version label, from the SDK level.
     */
    public static String androidVersionName(int sdkInt) {
        return "Android" + sdkInt;
    }

    public static boolean hasText(CharSequence text) {
        return isNotEmpty(text);
    }

    /**
     * Adds the search location's region, sub-region, city and district ids to tracking params.
     */
    public static void putLocation(Map<String, Object> params, com.belvibex.verticals.realestate.database.module.data.search.LocationObject location) {
        if (location == null) return;
        if (isNotEmpty(location.getRegionId())) params.put("region_id", location.getRegionId());
        if (isNotEmpty(location.getSubRegionId())) params.put("subregion_id", location.getSubRegionId());
        if (isNotEmpty(location.getCityId())) params.put("city_id", location.getCityId());
        if (isNotEmpty(location.getDistrictId())) params.put("district_id", location.getDistrictId());
    }

    /**
     * A version name as one comparable number, three digits a part: "2.21.0" gives 2021000. Parts
     * that are not numbers count as 0, so "" gives 0.
     */
    public static long versionNumber(String version) {
        long number = 0;
        String[] parts = version.split("\\.");
        for (int i = 0; i < 3; i++) {
            number *= 1000;
            if (i < parts.length && parts[i].matches("\\d{1,3}")) {
                number += Integer.parseInt(parts[i]);
            }
        }
        return number;
    }

    /**
     * Null-safe equality, as the validators' equals compare their optional values.
     */
    public static boolean stringsEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean integersEqual(Integer a, Integer b) {
        return a == null ? b == null : a.equals(b);
    }
}
