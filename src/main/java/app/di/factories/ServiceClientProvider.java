/*
 * Generates an AdDetailApi implementation from the injected Retrofit instance and wraps it in a
 * new AdDetailApiHolder. Each get() call asks Retrofit for a new service proxy; the module is only
 * null-checked.
 */
package app.di.factories;

import app.advert.detail.api.AdDetailApiHolder;
import app.advert.detail.api.service.AdDetailApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceClientProvider implements Provider {
    public final Provider<retrofit2.Retrofit> clientProvider;
    public final EmptyFactory19 module;

    public ServiceClientProvider(EmptyFactory19 emptyFactory19, Provider<retrofit2.Retrofit> provider) {
        this.module = emptyFactory19;
        this.clientProvider = provider;
    }

    @Override
    public Object get() {
        EmptyFactory19 emptyFactory19 = this.module;
        retrofit2.Retrofit zVar = this.clientProvider.get();
        Objects.requireNonNull(emptyFactory19);
        return new AdDetailApiHolder(zVar.create(AdDetailApi.class));
    }
}
