/*
 * Returns a new ValueHolder holding fixed build-type and version strings; the module supplies no
 * data and is only checked for null.
 */
package app.di.factories;

import app.model.ValueHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class ClientInfoProvider implements Provider {
    public final AppModule2 module;

    public ClientInfoProvider(AppModule2 appModule2) {
        this.module = appModule2;
    }

    @Override
    public Object get() {
        AppModule2 appModule2 = this.module;
        Objects.requireNonNull(appModule2);
        return new ValueHolder("release", "2.20.0");
    }
}
