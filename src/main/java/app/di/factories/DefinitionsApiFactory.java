/*
 * Supplies a DefinitionsApi, falling back to a Retrofit-generated implementation when the
 * ServiceLocator has none. One instance is resolved per get(), and the ParametersModule is only
 * null-checked.
 */
package app.di.factories;

import app.parameters.remote.api.DefinitionsApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DefinitionsApiFactory implements Provider {

    public final ParametersModule module;
    public final Provider<Retrofit> retrofit;
    public final Provider<ServiceLocator> serviceLocator;

    public DefinitionsApiFactory(ParametersModule module,
                                 Provider<Retrofit> retrofit,
                                 Provider<ServiceLocator> serviceLocator) {
        this.module = module;
        this.retrofit = retrofit;
        this.serviceLocator = serviceLocator;
    }

    @Override
    public Object get() {
        ParametersModule module = this.module;
        // Retrofit and the locator are both obtained on every call, even when the locator's
        // service ends up being used.
        Retrofit retrofitClient = retrofit.get();
        ServiceLocator locator = serviceLocator.get();
        Objects.requireNonNull(module);
        // A service registered in the locator takes precedence over the Retrofit one
        DefinitionsApi api = locator.getService(DefinitionsApi.class);
        if (api == null) {
            api = retrofitClient.create(DefinitionsApi.class);
        }
        // If neither the locator nor Retrofit yields an api, this throws NullPointerException with
        // the message shown instead of returning null.
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
