/*
 * Sends HTTP GET, HEAD, POST and PUT requests through HttpURLConnection, instrumented with
 * Firebase Performance, and returns either an HttpResponse or just its content string. The
 * String-returning methods and shorter overloads fill in defaults (empty header map, timeout 0,
 * UTF-8, no compression) and end in executeRequest for GET/HEAD or in the full iPOST/iPUT for
 * requests with a body. Each call opens its own connection, applies the shared followRedirects
 * flag, copies headers onto it, wraps it in an HttpResponse and disconnects in finally. Failures
 * reach callers as unchecked RuntimeExceptions, with describeFailure and describeThrowable
 * building the message text.
 */
package com.solrarel.clm.clm_android_ninja_base.data.network;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.solrarel.clm.clm_android_ninja_base.data.network.responses.HttpResponse;
import com.solrarel.clm.clm_android_ninja_base.utils.FileUtils;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
     * Shared by every request method here and pushed into the static
     * HttpURLConnection.setFollowRedirects before each connection opens. That JDK setting is
     * process-wide, so it also changes later HttpURLConnections opened elsewhere.
     */
    public static boolean followRedirects = true;

    /**
     * Only stores the flag; it takes effect when the next request opens a connection.
     */
    public static void setFollowRedirects(boolean followRedirects) {
        HttpClient.followRedirects = followRedirects;
    }

    public static boolean getFollowRedirects() {
        return HttpClient.followRedirects;
    }

    /**
     * Flattens the message and stack frames into one line for logging. For message "reset" and two
     * frames a and b the result is "reset // a // b // ", with a trailing separator. A null
     * message appears as "null // ".
     */
    public static String describeThrowable(Throwable throwable) {
        String description = "";
        description += throwable.getMessage() + " // ";
        for (StackTraceElement th : throwable.getStackTrace()) {
            description += th.toString() + " // ";
        }
        return description;
    }

    /**
     * Picks the richest failure text it can: the server's error body if one is readable, otherwise
     * a built summary of host, method, URL and response message. It only declares IOException
     * because reading the error stream may fail.
     */
    public static String describeFailure(HttpURLConnection con, URL url, HttpResponse iHttpResponse) throws IOException {
        String host = "-";
        if (url != null) {
            host = url.getHost() + ":" + url.getPort();
        }
        if (con != null) {
            InputStream errorStream = null;
            if (iHttpResponse != null) {
                // The error stream is only consulted when a response object exists, and it is
                // gunzipped when that response reports compressed content.
                errorStream = iHttpResponse.isCompressed() ? new GZIPInputStream(con.getErrorStream()) : con.getErrorStream();
            }

            if (errorStream != null) {
                return FileUtils.read(errorStream);
            }

            // Reached when there is no error body. Example text: "Couldn't connect to Server
            // [host:port] Request [GET url] Response Message [...]". The port is -1 when the URL
            // has none.
            StringBuilder description = new StringBuilder();
            description.append("Couldn't connect to Server")
                    .append(" [")
                    .append(host)
                    .append("] ")
                    .append("Request")
                    .append(" [")
                    .append(con.getRequestMethod())
                    .append(" ")
                    .append(url)
                    .append("]");
            // getResponseMessage can itself fail on a broken connection, so that exception's
            // message takes its place rather than losing the summary.
            try {
                String message = con.getResponseMessage();
                description.append(" Response Message [").append(message).append("]");
            } catch (Exception e) {
                String message = e.getMessage();
                description.append(" Response Message [").append(message).append("]");
            }
            return description.toString();
        } else {
            // No connection means the failure happened before openConnection, for example while
            // parsing the URL; the URL may then print as null.
            return "Could not connect to " + url;
        }
    }

    public static String HEAD(String url, Map<String, Object> headers) {
        return iHEAD(url, headers).getContent();
    }

    public static String GET(String url) {
        return GET(url, new HashMap<String, Object>());
    }

    public static String POST(String url, String body) {
        return POST(url, body, new HashMap<String, Object>());
    }

    public static String GET(String url, Map<String, Object> headers) {
        return iGET(url, headers).getContent();
    }

    public static String POST(String url, String body, Map<String, Object> headers) {
        return iPOST(url, body, headers).getContent();
    }

    /**
     * Timeout 0 makes HttpURLConnection wait without limit for both connect and read.
     */
    public static HttpResponse iGET(String url, Map<String, Object> headers) {
        return iGET(url, 0, headers);
    }

    public static HttpResponse iHEAD(String url, Map<String, Object> headers) {
        return iHEAD(url, 0, headers);
    }

    public static HttpResponse iGET(String url, int timeout, Map<String, Object> headers) {
        return executeRequest("GET", url, timeout, headers);
    }

    public static HttpResponse iHEAD(String url, int timeout, Map<String, Object> headers) {
        return executeRequest("HEAD", url, timeout, headers);
    }

    /**
     * Common path for the body-less methods; type is the HTTP method name. A null headers map is
     * treated as empty. Every Exception, timeouts included, comes out wrapped in a
     * RuntimeException.
     */
    @SuppressWarnings("ConstantConditions")
    public static HttpResponse executeRequest(String type, String url, int timeout, Map<String, Object> headers) {
        HttpURLConnection con = null;
        URL formattedUrl = null;
        HttpResponse iHttpResponse = null;
        try {
            formattedUrl = new URL(url);
            HttpURLConnection.setFollowRedirects(followRedirects);
            con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(formattedUrl.openConnection());
            con.setConnectTimeout(timeout);
            con.setRequestMethod(type);

            con.setReadTimeout(timeout);
            if (headers == null) {
                headers = new HashMap<>();
            }
            // A null header value is sent as an empty string instead of being skipped.
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                con.setRequestProperty(header.getKey(), header.getValue() != null ? header.getValue().toString() : "");
            }

            // Timing starts after setup, so the logged duration covers only building the
            // HttpResponse from the connection.
            Date start = new Date();

            iHttpResponse = new HttpResponse(con);

            Logger.i("HTTPCLIENT", String.format(type + " [%s] Status Code [%d] in [%d]", formattedUrl, iHttpResponse.getCode(), new Date().getTime() - start.getTime()));


            return iHttpResponse;
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("The Request URL " + formattedUrl + " timed out after." + timeout, e);
        } catch (Exception e) {
            // describeFailure may throw while reading the error body. The inner catch turns that
            // into a plainer message and attaches the read failure as the cause rather than the
            // original exception.
            try {
                throw new RuntimeException(describeFailure(con, formattedUrl, iHttpResponse), e);
            } catch (IOException failure) {
                throw new RuntimeException("Error while trying to " + type + " " + "[" + formattedUrl + "]", failure);
            }
        } finally {

            // Runs after the HttpResponse is built but before the caller receives it, and also on
            // every failure path.
            if (con != null) {
                con.disconnect();
            }

        }
    }

    /**
     * Defaults to an empty TreeMap, so no extra headers are sent.
     */
    public static HttpResponse iPOST(String url, String body) {
        return iPOST(url, body, new TreeMap<String, Object>());
    }

    public static HttpResponse iPOST(String url, String body, Map<String, Object> headers) {
        return iPOST(url, body, headers, 0, false);
    }

    public static HttpResponse iPOST(String url, String body, Map<String, Object> headers, int timeout) {
        return iPOST(url, body, headers, timeout, "UTF-8", false);
    }

    public static HttpResponse iPOST(String url, String body, Map<String, Object> headers, boolean compress) {
        return iPOST(url, body, headers, 0, compress);
    }

    public static HttpResponse iPOST(String url, String body, Map<String, Object> headers, int timeout, boolean compress) {
        return iPOST(url, body, headers, timeout, "UTF-8", compress);
    }

    public static HttpResponse iPUT(String url, String body, Map<String, Object> headers, int timeout) {
        return iPUT(url, body, headers, timeout, "UTF-8", false);
    }

    /**
     * Full POST path. It writes the body, optionally gzipped, then reads the response. Unlike
     * executeRequest, headers must not be null here, and only IOException and its subclasses are
     * wrapped; other exceptions propagate unwrapped.
     */
    public static HttpResponse iPOST(String url, String body, Map<String, Object> headers, int timeout, String charset, boolean compress) {
        URL formattedUrl = null;
        HttpURLConnection con = null;

        try {
            formattedUrl = new URL(url);
            HttpURLConnection.setFollowRedirects(followRedirects);
            con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(formattedUrl.openConnection());

            con.setConnectTimeout(timeout);
            con.setRequestMethod("POST");

            con.setReadTimeout(timeout);
            // Compressed bodies get Content-Encoding instead of Content-Length, because the gzip
            // output size is unknown until the body has been written. Uncompressed length is
            // counted in bytes of the chosen charset, so "é" in UTF-8 counts 2.
            if (compress) {
                con.setRequestProperty("Content-Encoding", "gzip");
            } else {
                con.setRequestProperty("Content-Length", Integer.toString(body.getBytes(charset).length));
            }
            // Caller headers are applied after the defaults above, so a caller-supplied
            // Content-Length or Content-Encoding replaces them.
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                con.setRequestProperty(header.getKey(), header.getValue() != null ? header.getValue().toString() : "");
            }

            con.setUseCaches(false);
            con.setDoInput(true);
            // Output must be enabled before getOutputStream is called, or the connection refuses
            // to give a writable stream.
            con.setDoOutput(true);

            DataOutputStream wr;
            if (compress) {
                wr = new DataOutputStream(new GZIPOutputStream(con.getOutputStream()));
            } else {
                wr = new DataOutputStream(con.getOutputStream());
            }

            // A null charset falls back to the platform default encoding for the bytes written.
            if (charset != null) {
                wr.write(body.getBytes(charset));
            } else {
                wr.write(body.getBytes());
            }

            wr.flush();
            // Closing the DataOutputStream also closes the GZIPOutputStream, which writes the gzip
            // trailer. The body must be complete before the response is read below.
            wr.close();

            HttpResponse iHttpResponse = new HttpResponse(con);

            // The full request body is written to the info log.
            Logger.i("HttpClient", String.format("POST [%s] BODY [%s] Status Code [%d]", formattedUrl, body, iHttpResponse.getCode()));

            return iHttpResponse;
        } catch (SocketTimeoutException e) {
            Logger.e("HttpClient", "The Request URL " + formattedUrl + " timed out after." + timeout + " " + describeThrowable(e));
            throw new RuntimeException(e);
        } catch (MalformedURLException e) {
            Logger.e("HttpClient", "The Request URL " + formattedUrl + " is malformed. " + describeThrowable(e));
            throw new RuntimeException(e);
        } catch (IOException e) {
            Logger.e("HttpClient", "Error while connecting to " + formattedUrl + " " + describeThrowable(e));
            throw new RuntimeException(e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Same sequence as the full iPOST, differing only in the PUT method and the log label. The
     * same null-headers and exception-wrapping rules apply.
     */
    public static HttpResponse iPUT(String url, String body, Map<String, Object> headers, int timeout, String charset, boolean compress) {
        URL formattedUrl = null;
        HttpURLConnection con = null;

        try {
            formattedUrl = new URL(url);
            HttpURLConnection.setFollowRedirects(followRedirects);
            con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(formattedUrl.openConnection());

            con.setConnectTimeout(timeout);
            con.setRequestMethod("PUT");

            con.setReadTimeout(timeout);
            if (compress) {
                con.setRequestProperty("Content-Encoding", "gzip");
            } else {
                con.setRequestProperty("Content-Length", Integer.toString(body.getBytes(charset).length));
            }
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                con.setRequestProperty(header.getKey(), header.getValue() != null ? header.getValue().toString() : "");
            }

            con.setUseCaches(false);
            con.setDoInput(true);
            con.setDoOutput(true);

            DataOutputStream wr;
            if (compress) {
                wr = new DataOutputStream(new GZIPOutputStream(con.getOutputStream()));
            } else {
                wr = new DataOutputStream(con.getOutputStream());
            }

            if (charset != null) {
                wr.write(body.getBytes(charset));
            } else {
                wr.write(body.getBytes());
            }

            wr.flush();
            wr.close();

            HttpResponse iHttpResponse = new HttpResponse(con);
            Logger.i("HttpClient", String.format("PUT [%s] BODY [%s] Status Code [%d]", formattedUrl, body, iHttpResponse.getCode()));

            return iHttpResponse;
        } catch (SocketTimeoutException e) {
            Logger.e("HttpClient", "The Request URL " + formattedUrl + " timed out after." + timeout + " " + describeThrowable(e));
            throw new RuntimeException(e);
        } catch (MalformedURLException e) {
            Logger.e("HttpClient", "The Request URL " + formattedUrl + " is malformed. " + describeThrowable(e));
            throw new RuntimeException(e);
        } catch (IOException e) {
            Logger.e("HttpClient", "Error while connecting to " + formattedUrl + " " + describeThrowable(e));
            throw new RuntimeException(e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
