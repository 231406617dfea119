/*
 * Drives BasePostAsyncTask instances that all share one WebViewCookies, so a cookie stored from
 * one response is sent with the next request. run schedules a repeating flush on a background
 * thread, and track hands one serialised event to a new task.
 */
package com.solrarel.clm.clm_android_ninja_base.network;

import android.content.Context;

import com.solrarel.clm.clm_android_ninja_base.cookies.WebViewCookies;
import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class BaseAsyncDBClient {

    public final WebViewCookies webViewCookies;
    public int intervalMillis;
    public Context context;
    public String url;

    public BaseAsyncDBClient(Context context, String url, int intervalMillis) {
        this.context = context;
        this.url = url;
        this.intervalMillis = intervalMillis;
        this.webViewCookies = new WebViewCookies(context, url);
    }

    /**
     * Returns a fresh task on each call, because an AsyncTask can be executed only once.
     */
    public BasePostAsyncTask getTask() {
        return new BasePostAsyncTask(context, url, webViewCookies);
    }

    public WebViewCookies getWebViewCookies() {
        return webViewCookies;
    }

    public void run() {
        Logger.i("Starting AsyncTask");
        // Each tick calls doInBackground directly on the scheduler thread with "true", so the task
        // only flushes; the first tick runs at once. intervalMillis must be positive, or
        // scheduleAtFixedRate throws IllegalArgumentException.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The catch keeps the schedule running, because an exception escaping a fixed-rate
                // task stops all of its later runs.
                try {
                    getTask().doInBackground("", "", String.valueOf(true));
                } catch (Exception e) {
                    Logger.i("Error while executing Asynctask: " + StringUtils.getErrorString(e));
                }
            }
        }, 0, intervalMillis, TimeUnit.MILLISECONDS);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void track(String streamName, NinjaEvent event) {
        Logger.i("DEBUG_NINJA_LOGS-CERBERUS", StringUtils.getEventPrettyPrint(event));
        BasePostAsyncTask asyncTask = getTask();
        // Passes "false" as the third argument, so the task handles this event rather than only
        // flushing.
        asyncTask.execute(streamName, event.toString(), String.valueOf(false));
    }
}
