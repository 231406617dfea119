/*
 * Holds the route table and navigator, and turns a path and query, or a query string alone, into
 * parameter maps.
 */
package app.routing;

import android.net.Uri;

import app.routing.navigation.Navigator;
import app.routing.table.RouteTable;

import shared.helper.PathBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UriRouter {
    public RouteTable routeTable;
    public Navigator navigator;

    public UriRouter(final RouteTable table,
                     final Navigator navigator) {
        this.routeTable = table;
        this.navigator = navigator;
    }

    /**
     * Delegates entirely to PathBuilder.toParamMap.
     */
    public Map<String, String> createParamMap(final String path, final String query) {
        return PathBuilder.toParamMap(path, query);
    }

    /**
     * Parses the string with Android's Uri and keeps the first value for each name; for example,
     * "a?x=1&x=2" gives {x=1}. A string without "?" gives an empty map. An opaque URI such as
     * "mailto:x" makes getQueryParameterNames throw.
     */
    public Map<String, String> parseQueryParams(final String query) {
        final Map<String, String> queryParams = new HashMap<>();
        final Uri uri = Uri.parse(query);
        final Set<String> paramsLabels = uri.getQueryParameterNames();
        for (String label : paramsLabels) {
            queryParams.put(label, uri.getQueryParameter(label));
        }
        return queryParams;
    }
}
