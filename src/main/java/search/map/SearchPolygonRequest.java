package search.map;

import app.network.AppConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends the search request, choosing multipart when the parameters contain a polygon.
 */
public final class SearchPolygonRequest implements Function {
    public final SearchPresenter presenter;
    @Override
    public Object apply(Object obj) {
        SearchPresenter searchPresenter = presenter;
        Map map = (HashMap) obj;
        AppConfig apiClient = searchPresenter.apiClient;
        Objects.requireNonNull(apiClient);
        Observable request;
        // Polygon entries are sent as text request bodies, all other entries as plain fields
        if (map.containsKey("polygon[0]")) {
            MediaType textPlain = MediaType.get("text/plain; charset=utf-8");
            HashMap parts = new HashMap();
            HashMap fields = new HashMap();
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((String) entry.getKey()).contains("polygon")) {
                    // Each polygon value is sent as a text/plain part encoded in UTF-8; a null
                    // value fails here.
                    parts.put(entry.getKey(), RequestBody.create((String) entry.getValue(), textPlain));
                } else {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
            // Any other entries are sent as plain fields next to the polygon parts.
            request = apiClient.api.searchMultipart(parts, fields);
        } else {
            request = apiClient.api.search(map);
        }
        // A failed request ends in an empty observable, so the stream that counts results stays
        // subscribed.
        Objects.requireNonNull(request);
        return request.onErrorResumeNext(Observable.empty());
    }
    public SearchPolygonRequest(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
}
