/*
 * Creates a LocationsApi proxy from the provided Retrofit instance and wraps it in a
 * LocationsApiHolder, once per get() call. The Retrofit provider runs before the module's null
 * check, so a null module still triggers Retrofit creation.
 */
package app.di.factories;

import retrofit2.Retrofit;

import app.core.main.modules.search.locations.api.LocationsApi;
import app.core.main.modules.search.locations.api.LocationsApiHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceHolderProvider implements Provider {
    public final Provider<Retrofit> retrofitProvider;
    public final EmptyFactory22 module;

    public ServiceHolderProvider(EmptyFactory22 emptyFactory22, Provider<Retrofit> provider) {
        this.module = emptyFactory22;
        this.retrofitProvider = provider;
    }

    @Override
    public Object get() {
        EmptyFactory22 emptyFactory22 = this.module;
        Retrofit zVar = this.retrofitProvider.get();
        Objects.requireNonNull(emptyFactory22);
        return new LocationsApiHolder(zVar.create(LocationsApi.class));
    }
}
