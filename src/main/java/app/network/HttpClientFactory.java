package app.network;

import app.network.interceptor.RealEstateApiInterceptor;

import c.q.f_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

import n.d;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Applies the optional settings from ClientConfig2 to an OkHttpClient.Builder and keeps the built
 * client; a null field leaves the builder's value as it was.
 */
public class HttpClientFactory {
    public CookieJar cookieJar;

    public List<Protocol> protocols;

    public RealEstateApiInterceptor interceptor;

    public Interceptor networkInterceptor;

    public d cache;

    public OkHttpClient client;

    public boolean skipNetworkInterceptors;

    public HttpClientFactory(ClientConfig2 params) {
        this.cookieJar = params.cookieJar;
        this.protocols = params.protocols;
        this.interceptor = params.interceptor;
        this.networkInterceptor = params.networkInterceptor;
        this.cache = params.cache;
        this.skipNetworkInterceptors = params.skipNetworkInterceptors;
    }

    /**
     * client stays null until this runs. Returns this so the client can be read right after.
     */
    public HttpClientFactory configure(OkHttpClient.Builder config) {

        if (protocols != null) {
            Intrinsics.e(protocols, "protocols");

            List parseProtocols = f_2.U(protocols);
            // Protocol rules: the list needs h2 prior knowledge or HTTP/1.1, prior knowledge must
            // stand alone, and HTTP/1.0 and null are refused. E.g. [HTTP_2, HTTP_1_1] passes;
            // [H2_PRIOR_KNOWLEDGE, HTTP_1_1] throws.
            if (!(parseProtocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) || parseProtocols.contains(Protocol.HTTP_1_1)
            )) {
                throw new IllegalArgumentException(

                        "protocols must contain h2_prior_knowledge or http/1.1: " + parseProtocols);
            }
             // Same list object as parseProtocols, so the SPDY_3 removal below changes both.
             List nonPriorKnowledge = parseProtocols;
            if (nonPriorKnowledge.contains(Protocol.H2_PRIOR_KNOWLEDGE) && nonPriorKnowledge.size() > 1) {
                throw new IllegalArgumentException(

                        "protocols containing h2_prior_knowledge cannot use other protocols: "
                                + parseProtocols);
            }
            if (
                    parseProtocols.contains(Protocol.HTTP_1_0)) {

                throw new IllegalArgumentException("protocols must not contain http/1.0: " + parseProtocols);
            }
            if (
                    parseProtocols.contains(null)) {

                throw new IllegalArgumentException("protocols must not contain null");
            }

            // SPDY_3 is dropped without an error rather than rejected.
            nonPriorKnowledge.remove(Protocol.SPDY_3);

            // D on the builder is cleared only when the protocol list differs from the one already
            // set.
            if (!Intrinsics.areEqual(parseProtocols, config.t_2)) {
                config.D = null;
            }

            config.t_2 = Collections.unmodifiableList(parseProtocols);

        }

        if (cookieJar != null) {
            Intrinsics.e(cookieJar, "cookieJar");
            config.j = cookieJar;
        }

        if (interceptor != null) {
            Intrinsics.e(interceptor, "interceptor");
            config.c_5.add(interceptor);
        }

        // Both interceptors go into the same list c_5, interceptor first. Calling configure twice
        // with one builder adds them twice.
        if (!skipNetworkInterceptors) {
            if (networkInterceptor != null) {
                Intrinsics.e(networkInterceptor, "interceptor");
                config.c_5.add(networkInterceptor);
            }
        }

        if (cache != null)
            config.k = cache;

        client = new OkHttpClient(config);

        return this;

    }


    /**
     * Holder for the optional settings passed to the constructor; any field may stay null or
     * false.
     */
    public static class ClientConfig2 {

        public CookieJar cookieJar;

        public List<Protocol> protocols;

        public RealEstateApiInterceptor interceptor;

        public Interceptor networkInterceptor;

        public d cache;

        public boolean skipNetworkInterceptors;
    }
}
