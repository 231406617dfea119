/*
 * Holds one finished HttpURLConnection exchange as plain values: the status code, the raw
 * multi-valued header map and the body as a String. The constructor reads in a fixed order:
 * status, then headers, then charset, then body, because isCompressed and getResponseCharset read
 * the headers. Each header helper builds a fresh case-insensitive single-value view through
 * flattenHeaders, and the status helpers look only at code.
 */
package com.solrarel.clm.clm_android_ninja_base.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

public class HttpResponse {
    public static final String CONTENT_ENCODING_HEADER = "Content-Encoding";
    public static final String CONTENT_ENCODING_VALUE = "gzip";
    public static final String SET_COOKIE_HEADER = "Set-Cookie";
    public int code;
    public String content;
    public String charset;
    public Map<String, List<String>> headers;

    /**
     * Bodies of 4xx and 5xx responses come from the error stream and all others from the normal
     * input stream. Either stream is gunzipped when Content-Encoding is gzip.
     */
    public HttpResponse(HttpURLConnection conn) throws IOException {
        this.setCode(conn.getResponseCode());
        this.setHeaders(readHeaders(conn));
        String charset = this.getResponseCharset();
        InputStream inputStream;
        // Integer division groups codes by class: 404/100 is 4 and takes the error branch, while
        // 304/100 is 3 and reads the normal stream.
        if (this.code / 100 > 3) {
            InputStream errorStream = conn.getErrorStream();
            // getErrorStream returns null when there is no error body, and then content becomes
            // "".
            if (errorStream == null) {
                this.setContent("");
            } else {
                if (this.isCompressed()) {
                    inputStream = new GZIPInputStream(errorStream);
                } else {
                    inputStream = errorStream;
                }

                // Locale.ENGLISH keeps upper-casing independent of the device locale, so "utf-8"
                // becomes "UTF-8" on every device.
                this.setContent(FileUtils.read(new InputStreamReader(inputStream, Charset.forName(charset.toUpperCase(Locale.ENGLISH)))));
            }
        } else {
            if (this.isCompressed()) {
                inputStream = new GZIPInputStream(conn.getInputStream());
            } else {
                inputStream = conn.getInputStream();
            }
            this.setContent(FileUtils.read(new InputStreamReader(inputStream, Charset.forName(charset.toUpperCase(Locale.ENGLISH)))));
        }
    }

    public static Map<String, List<String>> readHeaders(HttpURLConnection conn) {
        return conn.getHeaderFields();
    }

    /**
     * Keeps only the first value of each header and drops entries with a null key or a null first
     * value. The TreeMap ignores case, so lookups such as "ETag" match any casing the server
     * sends.
     */
    public final Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        TreeMap<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            // HttpURLConnection lists the status line under a null key, which this check drops.
            if (h.getKey() != null && h.getValue().get(0) != null) {
                result.put(h.getKey(), h.getValue().get(0));
            }
        }

        return result;
    }

    public boolean containsEtag() {
        // The cast holds because flattenHeaders builds a TreeMap, and the lookup matches "etag" in
        // any case.
        TreeMap<String, String> headersAsSingleValueMap = (TreeMap<String, String>) this.flattenHeaders(this.headers);
        if (headersAsSingleValueMap.containsKey("ETag")) {
            return true;
        }
        return false;
    }

    public int getCode() {
        return this.code;
    }

    public String getContent() {
        return this.content;
    }

    public String getEtag() {
        TreeMap<String, String> headersAsSingleValueMap = (TreeMap<String, String>) this.flattenHeaders(this.headers);
        if (headersAsSingleValueMap.containsKey("ETag")) {
            return headersAsSingleValueMap.get("ETag");
        }
        return "";
    }

    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    public Map<String, String> getHeadersAsSingleValueMap() {
        return this.flattenHeaders(this.headers);
    }

    /**
     * Whatever the headers hold, it ends by storing and returning "UTF-8", so the constructor
     * decodes with UTF-8.
     */
    public String getResponseCharset() {
        if (this.charset != null) {
            List<String> contentTypes = this.headers.get("Content-Type");
            if (contentTypes != null) {
                String contentType = contentTypes.get(0);
                if (contentType != null) {
                    String[] contents = contentType.split(";");
                    for (String content : contents) {
                        String[] split = content.split("=");
                        if (split.length > 1 && !split[0].equalsIgnoreCase("charset")) {
                            this.charset = split[1];
                        }
                    }
                }
            }
        }

        this.charset = "UTF-8";
        return "UTF-8";
    }

    /**
     * Only the first Set-Cookie value is returned, or "" when there is none.
     */
    public String getSetCookieHeader() {
        List<String> temp = this.headers.get("Set-Cookie");
        if (temp != null) {
            String temp1 = temp.get(0);
            if (temp1 != null) {
                return temp1;
            }
        }
        return "";
    }

    /**
     * The header name matches in any case, but the value must be exactly "gzip"; "GZIP" counts as
     * uncompressed.
     */
    public boolean isCompressed() {
        return "gzip".equals(this.flattenHeaders(this.headers).get("Content-Encoding"));
    }

    /**
     * True for any 2xx code; for 204, 204/100 is 2.
     */
    public boolean isSuccess() {
        return this.code / 100 == 2;
    }

    public boolean notModified() {
        return this.code == 304;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }
}
