/*
 * Reads a completed HttpURLConnection into a plain object holding the status code, the raw header
 * map and the decoded body text. The constructor must set the code and headers first, because the
 * charset lookup and the gzip check both read the stored headers before the body is chosen and
 * read. Status helpers (isSuccess, notModified) and the ETag helpers then use only the stored
 * fields and never touch the connection again.
 */
package com.solrarel.clm.clm_android_ninja_base.data.network.responses;

import com.solrarel.clm.clm_android_ninja_base.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

public class HttpResponse {

    public int code;
    public String content;
    public String charset;
    public Map<String, List<String>> headers;

    public HttpResponse(HttpURLConnection connection) throws IOException {
        setCode(connection.getResponseCode());
        setHeaders(readHeaders(connection));
        String responseCharset = getResponseCharset();
        // Integer division picks the stream. 404 / 100 = 4 and 500 / 100 = 5 read the error
        // stream, while 200 or 304 give 2 or 3 and read the normal input stream.
        if (code / 100 > 3) {
            InputStream errorStream = connection.getErrorStream();
            // getErrorStream returns null when the server sent no error body, so content becomes
            // an empty string instead of null.
            if (errorStream == null) {
                setContent("");
            } else {
                // Only an exact Content-Encoding value of gzip triggers decompression. Requests
                // from AsyncGetRequest ask for gzip, so both branches must handle it.
                InputStream in = isCompressed()
                        ? new GZIPInputStream(errorStream)
                        : errorStream;
                setContent(FileUtils.read(new InputStreamReader(in, Charset.forName(responseCharset.toUpperCase()))));
            }
        } else {
            InputStream in = isCompressed()
                    ? new GZIPInputStream(connection.getInputStream())
                    : connection.getInputStream();
            setContent(FileUtils.read(new InputStreamReader(in, Charset.forName(responseCharset.toUpperCase()))));
        }
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public static Map<String, List<String>> readHeaders(HttpURLConnection connection) {
        return connection.getHeaderFields();
    }

    /**
     * Return headers with single value not with list.
     * Only the first value of each header is kept.
     */
    public final Map<String, String> getSingleValueHeaders(Map<String, List<String>> values){
        // A case-insensitive TreeMap lets lookups such as ETag match a header sent as etag or
        // Etag.
        Map<String, String> flat = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            // HttpURLConnection reports the status line under a null key, which this check leaves
            // out.
            if (entry.getKey() != null && entry.getValue().get(0) != null)
            flat.put(entry.getKey(), entry.getValue().get(0));
        }
        return flat;
    }

    /**
     * Return true if headers has etag
     */
    public boolean containsEtag(){
        Map<String, String> singleHeaderValue = getSingleValueHeaders(headers);
        return singleHeaderValue.containsKey("ETag");
    }

    public String getEtag() {
        Map<String, String> singleHeaderValue = getSingleValueHeaders(headers);
        String etag = "";
        if (singleHeaderValue.containsKey("ETag")) {
            etag = singleHeaderValue.get("ETag");
        }
        return etag;
    }

    public boolean isSuccess(){
        return code / 100 == 2;
    }

    public boolean notModified(){
        return code == 304;
    }


    /**
     * Get the charset used to read the response.
     * The result is always UTF-8.
     * @return Response charset Ex(UTF-8)
     */
    public String getResponseCharset() {
        if (charset != null) {
            List<String> list = this.headers.get("Content-Type");
            if (list != null) {
                String value = list.get(0);
                if (value != null) {
                    String[] values = value.split(";");
                    for (String v : values) {
                        String[] charSetValue = v.split("=");
                        if (charSetValue.length > 1 && !charSetValue[0].equalsIgnoreCase("charset")) {
                            charset = charSetValue[1];
                        }
                    }
                }
            }
        }
        charset = "UTF-8";
        return charset;
    }

    /**
     * Check if the response is compressed with gzip
     */
    public boolean isCompressed(){
        // The comparison is case-sensitive, so a value of GZIP is not treated as compressed.
        return "gzip".equals(getSingleValueHeaders(headers).get("Content-Encoding"));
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
