/*
 * Posts tracking data over HTTP from a background thread. doInBackground reads the stream name,
 * the event string and a flush-only flag; track wraps the event in a MultipleHydraRequest, stores
 * the body in requestBody and calls sendRequest(). sendRequest() lets at most one send run at a
 * time across all instances, using the static EXECUTING flag. The three-argument sendRequest then
 * adds User-Agent and cookie headers, posts the body and saves the returned cookie. Subclasses
 * change where the body comes from and the timeout by overriding sendRequest() and
 * getConnectionTimeOut.
 */
package com.solrarel.clm.clm_android_ninja_base.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.cookies.WebViewCookies;
import com.solrarel.clm.clm_android_ninja_base.hydra.MultipleHydraRequest;
import com.solrarel.clm.clm_android_ninja_base.utils.HttpClient;
import com.solrarel.clm.clm_android_ninja_base.utils.HttpResponse;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.NetworkUtils;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class BasePostAsyncTask extends AsyncTask<String, String, Void> {

    /**
     * In milliseconds, passed to HttpClient.iPOST through getConnectionTimeOut.
     */
    public static final int DEFAULT_CONNECTION_TIMEOUT = 2000;
    public final String url;
    public final WebViewCookies cookies;
    public Context context;
    /**
     * Set by track just before sendRequest() reads it.
     */
    public String requestBody;
    /**
     * Checked and set while holding the class lock, so only one thread can pass the check.
     */
    public static Boolean EXECUTING = false;

    public BasePostAsyncTask(Context context, String url, WebViewCookies cookies) {
        this.context = context;
        this.url = url;
        this.cookies = cookies;
    }


    public boolean isReadTimedOut(Exception e) {
        if (e == null) return false;
        boolean readTimedOut = false;
        // Counts an error as a timeout if its cause is a SocketTimeoutException or its message
        // contains "timed out", so other errors worded that way also count.
        if (e.getCause() != null && e.getCause() instanceof SocketTimeoutException) {
            readTimedOut = true;
        }
        if (e.getMessage() != null && e.getMessage().contains("timed out")) {
            readTimedOut = true;
        }
        return readTimedOut;
    }

    public void sendRequest() {
        synchronized (BasePostAsyncTask.class) {
            if (EXECUTING) {
                // A call made while another send is running returns without sending, and its body
                // is not queued.
                return;
            }
            EXECUTING = true;
        }
        try {
            sendRequest(url, "Android-Undefined", requestBody);
        } catch (Exception e) {
            String errorMsg = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
            Logger.e("BasePostTask", "class: " + e.getClass() + " - msg: " + errorMsg);
            // Only timeouts are reported through Ninja.trackError; other failures are just logged.
            if (isReadTimedOut(e)) {
                Ninja.trackError(StringUtils.getErrorString(e), "BasePostAsyncTask::sendRequest", "Base Post - Connection timeout", "UnknownTracker");
                Logger.i("BasePostTask", "Read timed out.");
            }
        } finally {
            synchronized (BasePostAsyncTask.class) {
                // Reset in finally, so a failed send never blocks later ones.
                EXECUTING = false;
            }
        }
    }

    public void track(String streamName, String event, boolean executeOnly) {
        boolean hasConnectivity = NetworkUtils.hasConnectivity(context);

        boolean shouldExecuteOnly = executeOnly;

        if (shouldExecuteOnly) {
            // Flush-only calls do nothing in this class.
            return;
        }

        // Without connectivity the event is dropped, not kept.
        if (hasConnectivity) {
            MultipleHydraRequest multipleHydraRequest = new MultipleHydraRequest();
            multipleHydraRequest.addTrack(event);
            requestBody = multipleHydraRequest.getString();

            sendRequest();
        }
    }

    @Override
    public Void doInBackground(String... params) {
        String streamName = params[0];
        String event = params[1];
        boolean shouldExecuteOnly = false;
        try {
            // Boolean.valueOf gives true only for "true", ignoring case. A call with just two
            // arguments throws ArrayIndexOutOfBoundsException here, which is caught and leaves the
            // flag false.
            shouldExecuteOnly = Boolean.valueOf(params[2]);
        } catch (Exception ignored) {
        }

        track(streamName, event, shouldExecuteOnly);
        return null;
    }

    /**
     * Executes a post request to the specified url.
     *
     * @param endpointURL The endpoint url to be called;
     * @param requestBody The request tracks to be sent;
     * @return The http response read as a string.
     */
    public String sendRequest(String endpointURL, String environment, String requestBody) {

        HashMap<String, Object> headers = new HashMap<>();
        headers.put("User-Agent", environment);

        String crossSessionLong = cookies.getCrossSessionLong();
        if (!TextUtils.isEmpty(crossSessionLong)) {
            // The Cookie header is sent only when a cross-session cookie was stored earlier.
            headers.put("Cookie", crossSessionLong);
        }

        // The timeout comes from getConnectionTimeOut, so a subclass override applies here.
        HttpResponse response = HttpClient.iPOST(endpointURL, requestBody, headers, getConnectionTimeOut(), true);
        String content = response.getContent();
        // Stores this response's Set-Cookie in the shared cookies, so the next request carries it.
        cookies.setCrossSessionLong(response.getSetCookieHeader());
        Logger.i("BasePostAsyncTask", "Request Response " + response.getCode());
        return content;
    }

    public int getConnectionTimeOut() {
        return DEFAULT_CONNECTION_TIMEOUT;
    }

}
