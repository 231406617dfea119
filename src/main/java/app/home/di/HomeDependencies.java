/*
 * Carries the app configuration, which is fixed, and language preferences, which are reassignable
 * and held under the name tracker.
 */
package app.home.di;

import app.language.LanguagePreferences;
import app.model.search.AppConfig;

public class HomeDependencies {

    public final AppConfig appConfig;

    public LanguagePreferences tracker;

    public HomeDependencies(AppConfig appConfig,
                            LanguagePreferences tracker) {
        this.appConfig = appConfig;
        this.tracker = tracker;
    }

}
