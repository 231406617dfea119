/*
 * Returns a new Navigator on every call, with no dependencies; RoutesProvider constructs its own
 * Navigator, so the two are separate instances.
 */
package app.di.factories;

import app.routing.navigation.Navigator;

import java.util.Objects;

import javax.inject.Provider;

public final class TrackerProvider implements Provider {
    public final EmptyFactory10 module;

    public TrackerProvider(EmptyFactory10 emptyFactory10) {
        this.module = emptyFactory10;
    }

    @Override
    public Object get() {
        EmptyFactory10 emptyFactory10 = this.module;
        Objects.requireNonNull(emptyFactory10);
        return new Navigator();
    }
}
