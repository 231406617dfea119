/*
 * Builds a plain OkHttpClient through HttpClient, using HTTP/1.1 only and full-body logging, with
 * release mode set from the ValueHolder text. It returns the built OkHttp instance, not the
 * wrapper. Unlike CachedHttpClientFactory, it sets no cookie jar, API interceptor or disk cache.
 */
package app.di.factories;

import app.model.ValueHolder;
import app.network.HttpClient;
import app.network.HttpClient.HttpClientConfig;

import java.util.Collections;
import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientFactory implements Provider {

    public final HttpClientModule module;
    public final Provider<ValueHolder> config;

    public HttpClientFactory(HttpClientModule module, Provider<ValueHolder> config) {
        this.module = module;
        this.config = config;
    }

    @Override
    public Object get() {
        HttpClientModule module = this.module;
        ValueHolder valueHolder = config.get();
        Objects.requireNonNull(module);
        HttpClientConfig httpClientConfig = new HttpClientConfig();
        httpClientConfig.protocols = Collections.singletonList(Protocol.HTTP_1_1);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientConfig.loggingInterceptor = loggingInterceptor;
        // equalsIgnoreCase makes "Release" count as release; "staging" yields false, and a null
        // value throws NullPointerException.
        httpClientConfig.isRelease = valueHolder.value.equalsIgnoreCase("release");
        HttpClient client = new HttpClient(httpClientConfig);
        client.buildClient(new OkHttpClient.Builder());
        OkHttpClient okHttpClient = client.okHttpClient;
        // If buildClient leaves okHttpClient null, this throws with the message shown instead of
        // handing null to callers.
        Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return okHttpClient;
    }

}
