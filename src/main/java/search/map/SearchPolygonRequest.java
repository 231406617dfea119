package search.map;

import app.core.main.modules.network.ApiClient;

import j.b.c0.d;
import j.b.n_2;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.text.Charsets;

import n.d0;
import n.j0;

/**
 * Sends the search request, choosing multipart when the parameters contain a polygon.
 */
public final class SearchPolygonRequest implements d {
    public final SearchPresenter presenter;
    @Override
    public Object apply(Object obj) {
        SearchPresenter searchPresenter = presenter;
        Map map = (HashMap) obj;
        ApiClient apiClient = searchPresenter.parametersLoader.apiClient;
        Objects.requireNonNull(apiClient);
        n_2 request;
        // Polygon entries are sent as text request bodies, all other entries as plain fields
        if (map.containsKey("polygon[0]")) {
            d0.a companion = d0.f;
            d0 textPlain = d0.a.b("text/plain");
            HashMap parts = new HashMap();
            HashMap fields = new HashMap();
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((String) entry.getKey()).contains("polygon")) {
                    String value = (String) entry.getValue();
                    Charset charset = Charsets.a;
                    d0 mediaType = textPlain;
                    // If the media type declares no charset, "; charset=utf-8" is appended and the
                    // default charset is used. A declared charset is used to encode the text.
                    if (textPlain != null) {
                        Pattern pattern = d0.d_4;
                        Charset declared = textPlain.a(null);
                        if (declared == null) {
                            d0.a companion2 = d0.f;
                            mediaType = d0.a.b(textPlain + "; charset=utf-8");
                        } else {
                            charset = declared;
                        }
                    }
                    // Each polygon value is encoded to bytes with the chosen charset; a null value
                    // fails here.
                    byte[] bytes = value.getBytes(charset);
                    int length = bytes.length;
                    // Checks that the whole byte array, from offset 0 to its length, is in range
                    // before the body is built.
                    n.q0.c_2.c(bytes.length, 0, length);
                    j0 body = new j0(bytes, mediaType, length, 0);
                    parts.put(entry.getKey(), body);
                } else {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
            // Any other entries are sent as plain fields next to the polygon parts.
            request = apiClient.api.searchMultipart(parts, fields);
        } else {
            request = apiClient.api.search(map);
        }
        // Wraps the request with a fallback function before it is returned.
        n_2 fallback = j.b.d0.e.d.d.c;
        Objects.requireNonNull(request);
        j.b.d0.b.a.f_2 fallbackFunction = new j.b.d0.b.a.f_2<>(fallback);
        return new j.b.d0.e.d.m_2<>(request, fallbackFunction, false);
    }
    public SearchPolygonRequest(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
}
