/*
 * Sends GET, HEAD and POST requests over HttpURLConnection and returns either the body text or a
 * parsed HttpResponse. The many overloads only fill in defaults (empty header map, timeout 0,
 * "UTF-8", no gzip) and funnel into two workers: performRequest for requests without a body and
 * the six-argument iPOST for POST. Each worker instruments the connection with Firebase
 * Performance, applies the shared followRedirects flag, copies the headers, lets HttpResponse read
 * the status, headers and body, logs the result, and disconnects in finally. No method declares
 * checked exceptions, so failures reach callers unchecked.
 */
package com.solrarel.clm.clm_android_ninja_base.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class HttpClient {
    /**
     * Applied through the static HttpURLConnection.setFollowRedirects just before each connection
     * opens, so a change affects every later connection in the process, not just this class's.
     */
    public static boolean followRedirects = true;

    /**
     * Uses timeout 0, which HttpURLConnection treats as waiting without limit.
     */
    public static String GET(String url) {
        return GET(url, new HashMap<String, Object>());
    }

    public static String HEAD(String url, Map<String, Object> headers) {
        return iHEAD(url, headers).getContent();
    }

    public static String POST(String url, String body) {
        return POST(url, body, new HashMap<String, Object>());
    }

    /**
     * Gives the server's error body when a response was parsed and an error stream exists,
     * gunzipped if the response is gzip. When no connection was opened it gives a short "Could not
     * connect" line. Otherwise it gives a summary of host, port, method, URL and response message.
     */
    public static String buildErrorMessage(HttpURLConnection conn, URL url, HttpResponse response) throws IOException {
        String connectedTo = url != null ? url.getHost() + ":" + url.getPort() : "-";
        if (conn == null) {
            return "Could not connect to " + url;
        } else {
            InputStream err;
            if (response != null) {
                if (response.isCompressed()) {
                    err = new GZIPInputStream(conn.getErrorStream());
                } else {
                    err = conn.getErrorStream();
                }
            } else {
                // In performRequest the response is still null when the HttpResponse constructor
                // threw, so that case falls through to the summary below.
                err = null;
            }

            if (err != null) {
                return FileUtils.read(err);
            } else {
                StringBuilder errorMsg = new StringBuilder();
                errorMsg.append("Couldn't connect to Server [").append(connectedTo).append("] Request [").append(conn.getRequestMethod()).append(" ").append(url).append("]");

                // getResponseMessage can fail too; its exception message is used instead, so a
                // message is always returned.
                try {
                    String message = conn.getResponseMessage();
                    errorMsg.append(" Response Message [").append(message).append("]");
                } catch (Exception e) {
                    String msg = e.getMessage();
                    errorMsg.append(" Response Message [").append(msg).append("]");
                }

                return errorMsg.toString();
            }
        }
    }

    /**
     * Puts the message and then every stack frame, each followed by " // ", on one line; message
     * "x" with one frame gives "x // frame // ".
     */
    public static String describeThrowable(Throwable t) {
        StringBuilder traceBuilder = new StringBuilder();
        traceBuilder.append(t.getMessage()).append(" // ");

        for (StackTraceElement traceElement : t.getStackTrace()) {
            traceBuilder.append(traceElement.toString()).append(" // ");
        }

        return traceBuilder.toString();
    }

    /**
     * The same timeout applies to connect and read. A null headers map counts as empty, and null
     * header values are sent as "".
     */
    public static HttpResponse performRequest(String requestMethod, String urlString, int timeout, Map<String, Object> headers) {
        HttpURLConnection conn = null;
        URL url = null;
        HttpResponse response = null;

        try {
            url = new URL(urlString);
            HttpURLConnection.setFollowRedirects(followRedirects);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setConnectTimeout(timeout);
            conn.setRequestMethod(requestMethod);
            conn.setReadTimeout(timeout);
            Map<String, Object> realHeaders = headers != null ? headers : new HashMap<String, Object>();

            for (Map.Entry<String, Object> kv : realHeaders.entrySet()) {
                String value = kv.getValue() != null ? kv.getValue().toString() : "";
                conn.setRequestProperty(kv.getKey(), value);
            }

            // The connection is made inside the HttpResponse constructor, so the logged time
            // covers connect, status, headers and the full body read.
            long initMillis = (new Date()).getTime();
            response = new HttpResponse(conn);
            Logger.i(HttpClient.class.getSimpleName(), String.format(requestMethod + " [%s] Status Code [%d] in [%d]", url, response.getCode(), (new Date()).getTime() - initMillis));
            return response;
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("The Request URL " + url + " timed out after." + timeout, e);
        } catch (Exception e) {
            String message;
            try {
                message = buildErrorMessage(conn, url, response);
            } catch (IOException ioe) {
                // If reading the error details fails as well, that I/O error becomes the cause
                // instead of the original exception.
                throw new RuntimeException("Error while trying to " + requestMethod + " [" + url + "]", ioe);
            }
            throw new RuntimeException(message, e);
        } finally {
            // HttpResponse has already read the whole body into a String, so disconnecting here
            // leaves the returned object usable.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static boolean getFollowRedirects() {
        return followRedirects;
    }

    public static HttpResponse iGET(String url, Map<String, Object> headers) {
        return iGET(url, 0, headers);
    }

    public static HttpResponse iHEAD(String url, Map<String, Object> headers) {
        return iHEAD(url, 0, headers);
    }

    public static HttpResponse iPOST(String url, String body) {
        return iPOST(url, body, new TreeMap<String, Object>());
    }

    public static void setFollowRedirects(boolean followRedirects) {
        HttpClient.followRedirects = followRedirects;
    }

    public static String GET(String url, Map<String, Object> headers) {
        return iGET(url, headers).getContent();
    }

    public static String POST(String url, String body, Map<String, Object> headers) {
        return iPOST(url, body, headers).getContent();
    }

    public static HttpResponse iGET(String url, int timeout, Map<String, Object> headers) {
        return performRequest("GET", url, timeout, headers);
    }

    public static HttpResponse iHEAD(String url, int timeout, Map<String, Object> headers) {
        return performRequest("HEAD", url, timeout, headers);
    }

    public static HttpResponse iPOST(String url, String body, Map<String, Object> headers, boolean gzip) {
        return iPOST(url, body, headers, 0, gzip);
    }

    public static HttpResponse iPOST(String url, String body, Map<String, Object> headers) {
        return iPOST(url, body, headers, 0, false);
    }

    public static HttpResponse iPOST(String url, String body, Map<String, Object> headers, int timeout) {
        return iPOST(url, body, headers, timeout, "UTF-8", false);
    }

    public static HttpResponse iPOST(String url, String body, Map<String, Object> headers, int timeout, boolean gzipRequest) {
        return iPOST(url, body, headers, timeout, "UTF-8", gzipRequest);
    }

    /**
     * headers must not be null here. With gzipRequest the body is compressed while it is written
     * and marked Content-Encoding: gzip. Otherwise Content-Length is the encoded byte count; in
     * UTF-8, "é" counts as 2.
     */
    public static HttpResponse iPOST(String urlString, String body, Map<String, Object> headers, int timeout, String charset, boolean gzipRequest) {
        HttpURLConnection conn = null;
        URL url = null;

        try {
            url = new URL(urlString);
            HttpURLConnection.setFollowRedirects(followRedirects);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setConnectTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setReadTimeout(timeout);
            if (gzipRequest) {
                conn.setRequestProperty("Content-Encoding", "gzip");
            } else {
                conn.setRequestProperty("Content-Length", Integer.toString(body.getBytes(charset).length));
            }

            // Caller headers are set after Content-Encoding or Content-Length, so a caller entry
            // with the same name replaces the computed one.
            for (Map.Entry<String, Object> kv : headers.entrySet()) {
                String value = kv.getValue() != null ? kv.getValue().toString() : "";
                conn.setRequestProperty(kv.getKey(), value);
            }

            conn.setUseCaches(false);
            conn.setDoInput(true);
            // getOutputStream connects, so every request property must be set above and doOutput
            // must already be true.
            conn.setDoOutput(true);
            OutputStream write = new DataOutputStream(conn.getOutputStream());
            if (gzipRequest) {
                // The close below finishes the gzip stream and writes its trailer; skipping it
                // would leave the server with a truncated body.
                write = new GZIPOutputStream((OutputStream) (write));
            }

            if (charset != null) {
                ((OutputStream) (write)).write(body.getBytes(charset));
            } else {
                ((OutputStream) (write)).write(body.getBytes());
            }

            ((OutputStream) (write)).flush();
            ((OutputStream) (write)).close();
            // The response is read only after the request stream is closed; the log line includes
            // the full request body.
            HttpResponse response = new HttpResponse(conn);
            Logger.i(HttpClient.class.getSimpleName(), String.format("POST [%s] BODY [%s] Status Code [%d]", url, body, response.getCode()));
            return response;
        } catch (SocketTimeoutException e) {
            // Each failure is logged with its stack frames and rethrown unchecked with the
            // original as cause.
            Logger.e(HttpClient.class.getSimpleName(), "The Request URL " + url + " timed out after." + timeout + " " + describeThrowable(e));
            throw new RuntimeException(e);
        } catch (MalformedURLException e) {
            Logger.e(HttpClient.class.getSimpleName(), "The Request URL " + url + " is malformed. " + describeThrowable(e));
            throw new RuntimeException(e);
        } catch (IOException e) {
            Logger.e(HttpClient.class.getSimpleName(), "Error while connecting to " + url + " " + describeThrowable(e));
            throw new RuntimeException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
