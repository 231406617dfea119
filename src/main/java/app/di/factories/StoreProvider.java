/*
 * Returns the PreferencesHolder kept in a StoreHolder, the same object each time, and throws a
 * NullPointerException if the holder's field is null.
 */
package app.di.factories;

import app.storage.PreferencesHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class StoreProvider implements Provider {
    public final StoreHolder module;

    public StoreProvider(StoreHolder storeHolder) {
        this.module = storeHolder;
    }

    @Override
    public Object get() {
        PreferencesHolder preferencesHolder = this.module.store;
        Objects.requireNonNull(preferencesHolder, "Cannot return null from a non-@Nullable @Provides method");
        return preferencesHolder;
    }
}
