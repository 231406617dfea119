/*
 * Assembles the ad API client for dependency injection: each get() call pulls the request headers,
 * a Retrofit instance, the HTTP settings and a service locator from their providers. It picks an
 * AdsApi implementation and wraps it, with the headers and the settings' OkHttp client, in a new
 * AppConfig. Nothing is cached, so every call builds a fresh object.
 */
package app.di.factories;

import app.network.AppConfig;
import app.network.HttpClient;
import app.network.api.AdsApi;
import app.net.headers.RequestHeaders;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds an ApiClient from headers, the resolved AdsApi and the settings' config.
 */
public final class AdProvider implements Provider {
    public final Provider<HttpClient> appConfigProvider;
    public final Provider<RequestHeaders> headersProvider;
    public final EmptyFactory19 module;
    public final Provider<retrofit2.Retrofit> retrofitProvider;
    public final Provider<ServiceLocator> serviceLocatorProvider;

    public AdProvider(EmptyFactory19 emptyFactory19, Provider<RequestHeaders> provider, Provider<retrofit2.Retrofit> provider2, Provider<HttpClient> provider3, Provider<ServiceLocator> provider4) {
        this.module = emptyFactory19;
        this.headersProvider = provider;
        this.retrofitProvider = provider2;
        this.appConfigProvider = provider3;
        this.serviceLocatorProvider = provider4;
    }

    @Override
    public Object get() {
        EmptyFactory19 emptyFactory19 = this.module;
        // All four providers are called before the lookup, so the Retrofit provider runs even when
        // the locator supplies the service.
        RequestHeaders requestHeaders = this.headersProvider.get();
        retrofit2.Retrofit zVar = this.retrofitProvider.get();
        HttpClient apiSettings = this.appConfigProvider.get();
        ServiceLocator serviceLocator = this.serviceLocatorProvider.get();
        // The module carries no state; this check only makes get() fail with a
        // NullPointerException when the factory was built with null.
        Objects.requireNonNull(emptyFactory19);
        // a service registered in the locator takes precedence over the Retrofit one
        AdsApi apiService = serviceLocator.getService(AdsApi.class);
        // With NullServiceLocator the lookup always returns null, so this Retrofit-generated proxy
        // is the one used.
        if (apiService == null) {
            apiService = zVar.create(AdsApi.class);
        }
        return new AppConfig(apiService, requestHeaders, apiSettings.okHttpClient);
    }
}
