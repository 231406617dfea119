/*
 * Pulls UTM parameters out of a URI. Each query parameter whose name contains "utm_" anywhere, not
 * only at the start, is copied into a new map. For example, "?utm_source=a&id=5&utm_medium=b"
 * gives {utm_source=a, utm_medium=b}.
 */
package app.listing.tracking;

import android.net.Uri;

import java.util.HashMap;

public final class UtmParamsExtractor implements io.reactivex.functions.Function
{
    public static final UtmParamsExtractor INSTANCE;
    
    static {
        INSTANCE = new UtmParamsExtractor();
    }
    
    @Override
    public final Object apply(final Object o) {
        final Uri uri = (Uri)o;
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        for (final String s : uri.getQueryParameterNames()) {
            if (s.contains("utm_")) {
                // Uri.getQueryParameter returns the first value of a repeated name, already
                // decoded, so later repeats are dropped.
                hashMap.put(s, uri.getQueryParameter(s));
            }
        }
        return hashMap;
    }
}
