/*
 * Bundles the services NavigationDrawerController reads. appSettings supplies the preferences
 * holding the navigation_drawer_learned flag, and userRepository reports whether a user ID is
 * stored, which decides between login and content screens. The controller also null-checks
 * navigator before sending tracking events.
 */
package app.drawer.dependencies;

import app.listing.tracking.AdTracker;
import app.language.LanguagePreferences;
import app.model.search.AppConfig;
import app.storage.PreferencesHolder;
import app.user.session.UserSessionStore;
import app.util.DeviceTokenHelper;
import g.c.a.a.search.query.UriHandler;

public class DrawerDependencies {

    public PreferencesHolder appSettings;
    public UserSessionStore userRepository;
    public AppConfig analytics;
    public AdTracker navigator;
    public LanguagePreferences imageLoader;
    public DeviceTokenHelper preferences;

    public DrawerDependencies(PreferencesHolder appSettings, UserSessionStore userRepository, AppConfig analytics,
                              AdTracker navigator, UriHandler deepLinkHandler, LanguagePreferences imageLoader, DeviceTokenHelper preferences) {
        this.appSettings = appSettings;
        this.userRepository = userRepository;
        this.analytics = analytics;
        this.navigator = navigator;
        this.imageLoader = imageLoader;
        this.preferences = preferences;
    }
}
