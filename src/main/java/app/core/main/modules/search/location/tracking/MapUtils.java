/*
 * Puts an entry only when map, key and value are all non-null, and otherwise does nothing.
 */
package app.core.main.modules.search.location.tracking;

import java.util.Map;

public final class MapUtils {
    public static void putIfNotNull(Map<String, Object> map, String key, Object value) {
        if (!(map == null || key == null || value == null)) {
            map.put(key, value);
        }
    }
}
