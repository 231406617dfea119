/*
 * Holds one SavedSearchCallback in a public, mutable field that the constructor sets.
 */
package app.di.factories;

import app.savedsearch.callback2.SavedSearchCallback;

public class ConfigHolder3 {
    public SavedSearchCallback settings;

    public ConfigHolder3(SavedSearchCallback settings) {
        this.settings = settings;
    }
}
