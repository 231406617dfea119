/*
 * Builds the URI router: a route table and a navigator, a default route for the site root, and a
 * fixed list of web paths mapped to activities. Most paths open the main activity with a fragment
 * parameter naming the section. The ad detail and message thread paths, which hold a placeholder
 * segment, open their own activities with no extra parameters. A new router and table are built on
 * every call.
 */
package app.di.factories;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import app.routing.model.Route;
import app.routing.table.RouteTable;
import app.routing.UriRouter;
import app.routing.navigation.Navigator;
import shared.helper.PathBuilder;

import java.util.Objects;

import javax.inject.Provider;

public final class RoutesProvider implements Provider {
    public final EmptyFactory07 module;

    public RoutesProvider(EmptyFactory07 emptyFactory07) {
        this.module = emptyFactory07;
    }

    @Override
    public Object get() {
        EmptyFactory07 emptyFactory07 = this.module;
        Objects.requireNonNull(emptyFactory07);
        UriRouter uriRouter = new UriRouter(new RouteTable(), new Navigator());
        // the root route also serves as the fallback route
        Route route = new Route("https://www.homes.example/", RealEstateMainActivity.class, PathBuilder.toParamMap("fragment", "https://www.homes.example/"));
        // The default route is assigned directly instead of going through addRoute, so prepare()
        // is called on it here, before it is stored.
        route.prepare();
        RouteTable routeTable = uriRouter.routeTable;
        routeTable.defaultRoute = route;
        // The root path is also registered as an ordinary route, so an exact match and the
        // fallback both lead to the main activity.
        routeTable.addRoute("https://www.homes.example/", RealEstateMainActivity.class, uriRouter.createParamMap("fragment", "https://www.homes.example/"));
        uriRouter.routeTable.addRoute("https://www.homes.example/login", RealEstateMainActivity.class, uriRouter.createParamMap("fragment", "https://www.homes.example/login"));
        uriRouter.routeTable.addRoute("https://www.homes.example/ads", RealEstateMainActivity.class, uriRouter.createParamMap("fragment", "https://www.homes.example/ads"));
        // Routes with a braced segment such as {advert} pass null parameters, so only the target
        // activity is set for them.
        uriRouter.routeTable.addRoute("https://www.homes.example/ads/{advert}", RealEstateAdActivity.class, null);
        uriRouter.routeTable.addRoute("https://www.homes.example/messages/{id}", ConversationActivity.class, null);
        // A saved search opened by id still lands in the saved-searches section; the id segment
        // does not change the fragment parameter.
        uriRouter.routeTable.addRoute("https://www.homes.example/saved-searches/{id}", RealEstateMainActivity.class, uriRouter.createParamMap("fragment", "https://www.homes.example/saved-searches"));
        uriRouter.routeTable.addRoute("https://www.homes.example/saved-searches", RealEstateMainActivity.class, uriRouter.createParamMap("fragment", "https://www.homes.example/saved-searches"));
        uriRouter.routeTable.addRoute("https://www.homes.example/messages", RealEstateMainActivity.class, uriRouter.createParamMap("fragment", "https://www.homes.example/messages"));
        uriRouter.routeTable.addRoute("https://www.homes.example/search", RealEstateMainActivity.class, uriRouter.createParamMap("fragment", "https://www.homes.example/search"));
        return uriRouter;
    }
}
