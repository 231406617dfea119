/*
 * Module object that holds the application, bug tracker and language preferences, which
 * ApplicationFactory and SettingsFactory read back on each get call.
 */
package app.di.factories;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import app.language.LanguagePreferences;

public class AppModule2 {

    public final RealEstateApplication application;
    public final BugTrackInterface bugTracker;
    /**
     * Unlike the other two fields, this one is not final, so it can be replaced after
     * construction.
     */
    public LanguagePreferences settings;

    public AppModule2(RealEstateApplication application,
                      BugTrackInterface bugTracker,
                      LanguagePreferences settings) {
        this.application = application;
        this.bugTracker = bugTracker;
        this.settings = settings;
    }

}
