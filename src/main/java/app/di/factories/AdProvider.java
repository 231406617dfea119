package app.di.factories;

import app.realestate.mobile.core.api.ApiClient;
import app.realestate.mobile.core.api.ApiSettings;
import app.realestate.mobile.core.api.service.ApiService;
import app.net.headers.RequestHeaders;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds an ApiClient from headers, the resolved ApiService and the settings' config.
 */
public final class AdProvider implements Provider {
    public final Provider<ApiSettings> appConfigProvider;
    public final Provider<RequestHeaders> headersProvider;
    public final EmptyFactory19 module;
    public final Provider<q.z> retrofitProvider;
    public final Provider<ServiceLocator> serviceLocatorProvider;

    public AdProvider(EmptyFactory19 emptyFactory19, Provider<RequestHeaders> provider, Provider<q.z> provider2, Provider<ApiSettings> provider3, Provider<ServiceLocator> provider4) {
        this.module = emptyFactory19;
        this.headersProvider = provider;
        this.retrofitProvider = provider2;
        this.appConfigProvider = provider3;
        this.serviceLocatorProvider = provider4;
    }

    @Override
    public Object get() {
        EmptyFactory19 emptyFactory19 = this.module;
        RequestHeaders requestHeaders = this.headersProvider.get();
        q.z zVar = this.retrofitProvider.get();
        ApiSettings apiSettings = this.appConfigProvider.get();
        // All dependencies are resolved up front, so the fallback service source is created even
        // when the locator supplies one.
        ServiceLocator serviceLocator = this.serviceLocatorProvider.get();
        Objects.requireNonNull(emptyFactory19);
        // a service registered in the locator takes precedence over the Retrofit one
        ApiService apiService = serviceLocator.getService(ApiService.class);
        // Only a null lookup falls back; with NullServiceLocator this branch always runs.
        if (apiService == null) {
            apiService = zVar.b(ApiService.class);
        }
        return new ApiClient(apiService, requestHeaders, apiSettings.config);
    }
}
