/*
 * OkHttp interceptor that copies each outgoing request. It hands the builder, with the client id,
 * stored device id, session token and token, to RequestHeaders.addHeaders and continues the chain
 * with the rebuilt request.
 */
package app.network.interceptor;

import app.net.headers.RequestHeaders;
import app.prefs.PreferencesStore;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class RealEstateApiInterceptor implements Interceptor {

    public String token;
    public final RequestHeaders settings;
    public final PreferencesStore deviceInfo;

    public RealEstateApiInterceptor(String token, RequestHeaders settings, PreferencesStore deviceInfo) {
        this.token = token;
        this.settings = settings;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The values are read again on every request, so changes to the preference store or the
        // token field apply to the next call without rebuilding the client.
        String clientId = settings.clientId;

        String email = deviceInfo.deviceId;
        String deviceToken = deviceInfo.sessionToken;

        // The cast needs OkHttp's own chain; any other Chain implementation throws
        // ClassCastException here.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Objects.requireNonNull(request);
        // Building from the original request keeps its URL, method, body and existing headers.
        Request.Builder requestBuilder = new Request.Builder(request);

        settings.addHeaders(email, token, deviceToken, requestBuilder, clientId, settings.basicAuthHeader());
        Request newRequest = requestBuilder.build();

        return realChain.proceed(newRequest);
    }
}
