/*
 * Runs a GET request as the background step of an asynchronous task. doInBackground keeps the
 * task's string arguments in params and hands off to the shared requestData flow, which calls back
 * into getHttpResponse here. That method asks the subclass for the URL and extra headers, then
 * sends the request through createHttpGetResponse with the inherited 30-second timeout.
 */
package com.solrarel.clm.clm_android_ninja_base.data.network.requests;

import com.solrarel.clm.clm_android_ninja_base.data.network.HttpClient;
import com.solrarel.clm.clm_android_ninja_base.data.network.responses.HttpResponse;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public abstract class AsyncGetRequest<T> extends BaseAsyncRequest<T> {

    public static final String SIMPLE_NAME = AsyncGetRequest.class.getSimpleName();
    public String[] params;

    @Override
    public HttpResponse getHttpResponse() {
        String url = getUrl();
        Logger.d(SIMPLE_NAME, "Requesting data to url: " + url);
        Map<String, Object> headers = new HashMap<>();
        headers.put("Accept-Encoding", "gzip");
        // Called after the gzip entry is added, so a subclass can add headers or replace
        // Accept-Encoding.
        populateHeaders(headers);
        Logger.d(SIMPLE_NAME, "Headers:" + headers);

        return createHttpGetResponse(url, headers, TIME_OUT);
    }


    @Override
    public String doInBackground(String... params) {
        Logger.d(SIMPLE_NAME, "Running AsyncGetRequest");

        this.params = params;

        return requestData();
    }

    public abstract String getUrl();

    public abstract void populateHeaders(Map<String, Object> headers);


    public HttpResponse createHttpGetResponse(String url, Map<String, Object> headers, int timeOut) {
        return HttpClient.iGET(url, timeOut, headers);
    }
}
