/*
 * Bundles the ads API, the header settings and the HTTP client. It passes the similar-ads
 * subscription straight to the API and builds prepared OkHttp calls that carry the app's headers.
 */
package app.network;

import app.net.headers.RequestHeaders;
import app.network.api.AdsApi;

import io.reactivex.Single;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppConfig {

    public final AdsApi api;

    public final RequestHeaders settings;

    public OkHttpClient client;

    public AppConfig(AdsApi adsApi, RequestHeaders settings, OkHttpClient client) {
        this.api = adsApi;
        this.settings = settings;
        this.client = client;
    }

    /** Subscribes the e-mail to alerts of ads like the advert (the advert page's similar-ads alert). */
    public Single saveSearch(String adId, String email) {
        return api.subscribeSimilarAds(adId, email);
    }

    /**
     * Headers are added before the URL is set, and the fourth argument becomes the request URL.
     * The Call is created as soon as this method runs, not on subscribe, and is returned without
     * being executed, so the subscriber decides when to run it.
     */
    public Single<Call> buildCall(String device, String email, String url, String hash) {
        Request.Builder requestBuilder = new Request.Builder();
        settings.addHeaders(device, email, url, requestBuilder, settings.clientId, settings.basicAuthHeader());
        requestBuilder.url(hash);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        return Single.just(call);

    }
}
