/*
 * Builds an HttpClient configured with the injected CookieManager as its cookie jar, HTTP/1.1
 * only, the API interceptor and full-body logging. It also adds a disk cache in an HttpCache
 * folder under the app's cache directory. Release mode comes from the ValueHolder text, and the
 * client's OkHttp instance is built from a fresh builder before the HttpClient wrapper itself is
 * returned.
 */
package app.di.factories;

import app.model.ValueHolder;
import app.network.HttpClient;
import app.network.HttpClient.HttpClientConfig;
import app.network.interceptor.RealEstateApiInterceptor;

import com.facebook.FacebookSdk;

import java.io.File;
import java.net.CookieManager;
import java.util.Collections;
import java.util.Objects;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

public final class CachedHttpClientFactory implements Provider {

    public final HttpClientModule module;
    public final Provider<CookieManager> cookieManager;
    public final Provider<RealEstateApiInterceptor> apiInterceptor;
    public final Provider<ValueHolder> config;

    public CachedHttpClientFactory(HttpClientModule module,
                                   Provider<CookieManager> cookieManager,
                                   Provider<RealEstateApiInterceptor> apiInterceptor,
                                   Provider<ValueHolder> config) {
        this.module = module;
        this.cookieManager = cookieManager;
        this.apiInterceptor = apiInterceptor;
        this.config = config;
    }

    @Override
    public Object get() {
        HttpClientModule module = this.module;
        CookieManager manager = cookieManager.get();
        RealEstateApiInterceptor interceptor = apiInterceptor.get();
        ValueHolder valueHolder = config.get();
        Objects.requireNonNull(module);
        HttpClientConfig httpClientConfig = new HttpClientConfig();
        // Relies on the Facebook SDK's stored application context, so that SDK must be initialised
        // before get() runs.
        File cacheDir = FacebookSdk.getApplicationContext().getCacheDir();
        File file = new File(cacheDir, "HttpCache");
        // JavaNetCookieJar adapts the java.net CookieManager to OkHttp, so cookies held by the
        // manager are sent and stored through this client.
        httpClientConfig.cookieJar = new JavaNetCookieJar(manager);
        // A single-element protocol list restricts the client to HTTP/1.1 and excludes HTTP/2.
        httpClientConfig.protocols = Collections.singletonList(Protocol.HTTP_1_1);
        httpClientConfig.apiInterceptor = interceptor;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientConfig.loggingInterceptor = loggingInterceptor;
        // 10 MiB response cache
        httpClientConfig.cache = new Cache(file, 10485760);
        // Compared case-insensitively: "Release" or "RELEASE" gives true and "debug" gives false;
        // a null value throws NullPointerException here.
        httpClientConfig.isRelease = valueHolder.value.equalsIgnoreCase("release");
        HttpClient client = new HttpClient(httpClientConfig);
        // HttpClientFactory reads client.okHttpClient right after this same call, so buildClient
        // is the step that produces the underlying OkHttp instance.
        client.buildClient(new OkHttpClient.Builder());
        return client;
    }

}
