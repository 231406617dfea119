/*
 * Turns a base URI into an API URL. It forces https, prefixes the path with /i2 unless the path
 * already contains it, and appends json=1.
 */
package app.url;

import android.net.Uri;

public class UrlBuilder {

    public String buildApiUrl(Uri baseUri) {
        Uri normalizedUri = Uri.parse(baseUri.toString());
        Uri.Builder uriBuilder = baseUri.buildUpon().scheme("https");
        String encodedPath = normalizedUri.getEncodedPath();
        if (!encodedPath.contains("/i2")) {
            String modifiedPath = new StringBuilder("/i2")
                    .append(normalizedUri.getEncodedPath())
                    .toString();
            uriBuilder.path(modifiedPath);
        }
        uriBuilder.appendQueryParameter("json", "1");
        return uriBuilder.build().toString();
    }

}
