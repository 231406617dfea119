/*
 * A static helper that wraps one name and value in a new mutable HashMap of route parameters.
 */
package shared.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps that routes pass to their activity.
 */
public final class PathBuilder {

    private PathBuilder() {
    }

    public static Map<String, String> toParamMap(String name, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(name, value);
        return params;
    }
}
