/*
 * The decoding call is a blocking OkHttp call wrapped in Single.fromCallable. It therefore runs
 * only when subscribed, on whatever thread the scheduler transformer subscribes on. The returned
 * Disposable lets the caller cancel the chain.
 */
package app.search.deeplink;

import android.net.Uri;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Starts the search deep-link chain: asks the backend to decode the link (deeplink/search/?url=),
 * maps the answer with DeepLinkSearchDataFunction and, while the navigator is set, hands it to
 * the success consumer (SearchAdsSuccessConsumer stores it and opens the listing); any failure,
 * an unsuccessful answer included, goes to the error consumer (DeepLinkErrorHandler).
 */
public final class SearchLinkLoader {

    public static Disposable load(DeepLinkDependencies dependencies, OkHttpClient client, HttpUrl api, Uri link,
            Consumer<Object> onSearch, Consumer<Throwable> onError) {
        HttpUrl url = api.newBuilder("deeplink/search/").addQueryParameter("url", link.toString()).build();
        // execute blocks the subscribing thread, and any IOException it throws becomes an error
        // delivered to onError.
        return Single.fromCallable(() -> client.newCall(new Request.Builder().url(url).build()).execute())
                .map(new DeepLinkSearchDataFunction(dependencies))
                .filter(new DeepLinkDataNotNullPredicate(dependencies))
                .compose(dependencies.schedulerTransformers.maybeSchedulers)
                .subscribe(onSearch, onError);
    }
}
