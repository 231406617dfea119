/*
 * The constructor copies optional network settings from HttpClientConfig. buildClient then applies
 * each non-null setting to a builder supplied by the caller and stores the resulting client. The
 * logging interceptor is added only when isRelease is false. When the JVM property
 * realestate.baseUrl is set, one more interceptor sends /i2/ requests to that backend.
 */
package app.network;

import app.network.interceptor.RealEstateApiInterceptor;

import java.util.List;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Applies the optional settings from HttpClientConfig to an OkHttpClient.Builder and keeps the built
 * client; a null field leaves the builder's value as it was.
 */
public class HttpClient {
    public CookieJar cookieJar;

    public List<Protocol> protocols;

    public RealEstateApiInterceptor apiInterceptor;

    public Interceptor loggingInterceptor;

    public Cache cache;

    public OkHttpClient okHttpClient;

    /**
     * When true, buildClient never adds loggingInterceptor, even when one is given.
     */
    public boolean isRelease;

    /**
     * Fields are copied once here, so reassigning a config field afterwards does not affect this
     * client.
     */
    public HttpClient(HttpClientConfig params) {
        this.cookieJar = params.cookieJar;
        this.protocols = params.protocols;
        this.apiInterceptor = params.apiInterceptor;
        this.loggingInterceptor = params.loggingInterceptor;
        this.cache = params.cache;
        this.isRelease = params.isRelease;
    }

    /**
     * okHttpClient stays null until this runs. Returns this so the client can be read right after.
     */
    public HttpClient buildClient(OkHttpClient.Builder config) {

        if (protocols != null) {
            config.protocols(protocols);
        }

        if (cookieJar != null) {
            config.cookieJar(cookieJar);
        }

        if (apiInterceptor != null) {
            config.addInterceptor(apiInterceptor);
        }

        // Both interceptors go into the same interceptor list, apiInterceptor first. Calling buildClient twice
        // with one builder adds them twice.
        if (!isRelease) {
            if (loggingInterceptor != null) {
                config.addInterceptor(loggingInterceptor);
            }
        }

        if (cache != null)
            config.cache(cache);

        // A backend given by the setting "realestate.baseUrl" (tries and tests) also answers the
        // site's API paths that links are turned into (UrlBuilder.buildApiUrl: "/i2/...").
        String backend = System.getProperty("realestate.baseUrl");
        // HttpUrl.get throws IllegalArgumentException for a malformed value, so a bad property
        // makes buildClient fail before anything is built.
        if (backend != null) {
            HttpUrl base = HttpUrl.get(backend);
            config.addInterceptor(chain -> chain.proceed(chain.request().url().encodedPath().startsWith("/i2/")
                    && !chain.request().url().host().equals(base.host()) ? chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()).build()
                    : chain.request()));
        }

        // Built only after every interceptor is registered; the builder keeps all the additions.
        okHttpClient = config.build();

        return this;

    }


    /**
     * Holder for the optional settings passed to the constructor; any field may stay null or
     * false.
     */
    public static class HttpClientConfig {

        public CookieJar cookieJar;

        public List<Protocol> protocols;

        public RealEstateApiInterceptor apiInterceptor;

        public Interceptor loggingInterceptor;

        public Cache cache;

        /**
         * Defaults to false, so a config that never sets it gets logging whenever
         * loggingInterceptor is given.
         */
        public boolean isRelease;
    }
}
