/*
 * Keeps routes in a list in insertion order, with a separate default route.
 */
package app.routing.table;

import app.routing.model.Route;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RouteTable {
    public List<Route> routes = new LinkedList<>();
    public Route defaultRoute;

    /**
     * Each route is prepared before it is appended. Patterns are not checked for duplicates, so
     * adding one twice stores two routes.
     */
    public void addRoute(final String pattern, final Class<?> controller, final Map<String, String> staticParams) {
        final Route route = new Route(pattern, controller, staticParams);
        route.prepare();
        routes.add(route);
    }
}
