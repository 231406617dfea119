/*
 * Holds an AdCallbackA in a public, mutable field named settings.
 */
package app.di.factories;

import ads.callback.AdCallbackA;

public class SettingsWrapper {
    public AdCallbackA settings;

    public SettingsWrapper(AdCallbackA adCallbackA) {
        this.settings = adCallbackA;
    }
}
