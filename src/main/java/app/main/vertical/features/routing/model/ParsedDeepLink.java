/*
 * Splits a link with java.net.URI into raw scheme, host and path, plus a decoded flat list of
 * query names and values. The constructor is private, so parse is the only way to build one, and
 * it returns null instead of throwing.
 */
package app.main.vertical.features.routing.model;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A link split into scheme, host, path and its query as decoded name, value, name, value ...
 * (null when the link has no query; a name without '=' has a null value).
 */
public class ParsedDeepLink {
    public final String scheme;
    public final String host;
    public final String path;
    public final List<String> queryNamesAndValues;

    private ParsedDeepLink(URI uri) throws UnsupportedEncodingException {
        scheme = uri.getScheme();
        host = uri.getHost();
        // The path stays percent-encoded; a link without a path gets an empty string, never null.
        path = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() == null) {
            queryNamesAndValues = null;
            return;
        }
        queryNamesAndValues = new ArrayList<>();
        // For example a=1&b&c=x%20y gives a, 1, b, null, c, x y. Only the first '=' splits a pair,
        // so k=a=b gives k and a=b. URLDecoder also turns '+' into a space.
        for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            queryNamesAndValues.add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"));
            queryNamesAndValues.add(eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Returns null for a link that is not a valid absolute URI. */
    public static ParsedDeepLink parse(String url) {
        try {
            URI uri = new URI(url);
            // A relative link such as /path returns null. A null url makes the URI constructor
            // throw NullPointerException, which the catch turns into null.
            return uri.isAbsolute() ? new ParsedDeepLink(uri) : null;
        } catch (URISyntaxException | UnsupportedEncodingException | NullPointerException e) {
            return null;
        }
    }
}
