/*
 * Drives a single HTTP request and turns its outcome into at most one callback. requestData calls
 * the subclass hooks onPreExecuteRequest and getHttpResponse, then saves any ETag. A 2xx response
 * goes through createResponse to onSuccess, and other codes or exceptions go to onError. A static
 * flag shared by every subclass instance stops a second request from starting while one is in
 * flight.
 */
package com.solrarel.clm.clm_android_ninja_base.data.network.requests;

import android.os.AsyncTask;

import com.solrarel.clm.clm_android_ninja_base.common.Callback;
import com.solrarel.clm.clm_android_ninja_base.data.network.responses.HttpResponse;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

public abstract class BaseAsyncRequest<T> extends AsyncTask<String, String, String> {

    public static final String TAG = "BaseAsyncRequest";
    public static final int TIME_OUT = 30000;
    /**
     * Shared across all instances and set only around the body of requestData; it is cleared in
     * finally, so a thrown exception cannot leave it set.
     */
    public static boolean EXECUTING = false;

    public Callback<T> callback;

    public String extraParams;

    public String requestData() {
        Logger.d(TAG, "Requesting Data");
        // A call made while another request runs returns an empty string and fires neither
        // callback.
        if (EXECUTING) return "";

        onPreExecuteRequest();
        EXECUTING = true;
        String response = "";

        try {
            HttpResponse httpResponse = getHttpResponse();

            // Get http response status code
            int responseCode = httpResponse.getCode();

            // Get http response content
            response = httpResponse.getContent() != null ? httpResponse.getContent() : "";

            if (httpResponse.containsEtag()) {
                // If response has etag header save it
                saveEtag(httpResponse.getEtag());
            }

            // A 304 matches neither branch, so no callback is sent and only the body text is
            // returned.
            if (httpResponse.isSuccess()) {
                // If response code = 2** send success callback with provided response
                sendCallback(createResponse(responseCode, response));
            } else if (!httpResponse.notModified()) {
                // If response code is not 2** or 304 send an error callback
                String errorMessage = "Error occurred, Error Code: " + responseCode + "\nBody: " + response;
                Logger.e(TAG, errorMessage);
                sendErrorCallback(new Exception(errorMessage));
            }

        } catch (Exception ex) {
            // If there is any exception thrown send it in the error callback
            Logger.e(TAG, ex);
            // On failure the caller gets the error string rather than the body, in addition to
            // onError.
            response = StringUtils.getErrorString(ex);
            sendErrorCallback(ex);
        } finally {
            EXECUTING = false;
        }
        return response;
    }

    public abstract T createResponse(int responseCode, String response);

    public void saveEtag(String etag) {
        // Default method doing nothing, child classes will override this method if needed
    }

    public void sendCallback(T response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    public void sendErrorCallback(Exception ex) {
        if (callback != null) {
            callback.onError(ex);
        }
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }


    public abstract HttpResponse getHttpResponse();

    public abstract void onPreExecuteRequest();
}
