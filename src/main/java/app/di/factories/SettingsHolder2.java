package app.di.factories;

import app.realestate.mobile.core.config.AppConfig;

/**
 * Holds an AppConfig in a final public field.
 */
public class SettingsHolder2 {
    public final AppConfig settings;

    public SettingsHolder2(AppConfig appConfig) {
        this.settings = appConfig;
    }
}
