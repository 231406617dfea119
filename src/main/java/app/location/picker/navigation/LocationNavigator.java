/*
 * Navigation contract that the location fragments cast their host activity to: show fragments by
 * name, choose a location with a level, share the query and the Realm.
 */
package app.location.picker.navigation;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import io.realm.Realm;

public interface LocationNavigator {

    void chooseLocation(LocationObject location, int level);

    void showFragmentWithLocation(String fragmentName, LocationObject location);

    void showFragment(String fragmentName);

    void setQuery(String query);

    Realm getRealm();
}
