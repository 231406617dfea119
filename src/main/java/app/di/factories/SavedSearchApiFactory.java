/*
 * Resolves a SavedSearchApi on each get(), using Retrofit's generated implementation only when the
 * ServiceLocator returns null for that class. The SavedSearchModule is only null-checked.
 */
package app.di.factories;

import app.savedsearch.network.api.SavedSearchApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SavedSearchApiFactory implements Provider {

    public final SavedSearchModule module;
    public final Provider<Retrofit> retrofit;
    public final Provider<ServiceLocator> serviceLocator;

    public SavedSearchApiFactory(SavedSearchModule module,
                                 Provider<Retrofit> retrofit,
                                 Provider<ServiceLocator> serviceLocator) {
        this.module = module;
        this.retrofit = retrofit;
        this.serviceLocator = serviceLocator;
    }

    @Override
    public Object get() {
        SavedSearchModule module = this.module;
        // Both the Retrofit instance and the locator are fetched on every call, whichever one ends
        // up supplying the api.
        Retrofit retrofitClient = retrofit.get();
        ServiceLocator locator = serviceLocator.get();
        Objects.requireNonNull(module);
        // A service registered in the locator takes precedence over the Retrofit one
        SavedSearchApi api = locator.getService(SavedSearchApi.class);
        if (api == null) {
            api = retrofitClient.create(SavedSearchApi.class);
        }
        // Throws NullPointerException with the message shown when neither source produced an api.
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
