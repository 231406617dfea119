/*
 * Keeps a search AppConfig in a final public field named settings.
 */
package app.di.factories;

import app.model.search.AppConfig;

public class SettingsHolder2 {
    public final AppConfig settings;

    public SettingsHolder2(AppConfig appConfig) {
        this.settings = appConfig;
    }
}
