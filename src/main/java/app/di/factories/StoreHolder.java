/*
 * Carries a PreferencesHolder that StoreProvider hands out unchanged on each call.
 */
package app.di.factories;

import app.storage.PreferencesHolder;

public class StoreHolder {
    public PreferencesHolder store;

    public StoreHolder(PreferencesHolder preferencesHolder) {
        this.store = preferencesHolder;
    }
}
