/*
 * Keeps a Marker2 callback and a FragmentNavigator together. SavedSearchRouter creates one holding
 * itself and its own navigator.
 */
package app.nav.routing;

import app.data.contract.Marker2;
import app.nav.fragments.FragmentNavigator;

public class NavigationDependencies {
    public Marker2 callbacks;
    public FragmentNavigator fragmentNavigator;

    public NavigationDependencies(Marker2 callbacks, FragmentNavigator fragmentNavigator) {
        this.callbacks = callbacks;
        this.fragmentNavigator = fragmentNavigator;
    }

}
