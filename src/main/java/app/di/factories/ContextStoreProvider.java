/*
 * Builds a new AdvertisingIdHolder on each call from the injected Context.
 */
package app.di.factories;

import android.content.Context;

import app.tracking.holder.AdvertisingIdHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextStoreProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final EmptyFactory15 module;

    public ContextStoreProvider(EmptyFactory15 emptyFactory15, Provider<Context> provider) {
        this.module = emptyFactory15;
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        EmptyFactory15 emptyFactory15 = this.module;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(emptyFactory15);
        // The application context lives as long as the process, so the holder does not hold on to
        // a shorter-lived context even if an activity was injected.
        return new AdvertisingIdHolder(context.getApplicationContext());
    }
}
