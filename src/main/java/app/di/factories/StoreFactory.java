/*
 * Supplies a new SchedulerTransformers on each call. get() only delegates to the static
 * provideStore, so that method gives the same result without a factory instance.
 */
package app.di.factories;

import app.rx.SchedulerTransformers;

import java.util.Objects;

import javax.inject.Provider;

public final class StoreFactory implements Provider {
    public final EmptyFactory27 module;

    public StoreFactory(EmptyFactory27 emptyFactory27) {
        this.module = emptyFactory27;
    }

    public static SchedulerTransformers provideStore(EmptyFactory27 emptyFactory27) {
        Objects.requireNonNull(emptyFactory27);
        return new SchedulerTransformers();
    }

    @Override
    public Object get() {
        return provideStore(this.module);
    }
}
