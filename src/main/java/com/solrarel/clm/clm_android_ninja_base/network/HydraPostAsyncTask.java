/*
 * Queues events in TracksDB and sends them in batches instead of one at a time. track stores each
 * non-empty event and then takes one of three paths: it flushes when asked to, it sends when the
 * queue reaches the trigger size or the stream triggers sending, or, when offline, it trims the
 * oldest entries down to the maximum queue size. sendRequest reads the stored tracks, posts them
 * as one MultipleHydraRequest and then removes them, under the same EXECUTING guard as the base
 * class.
 */
package com.solrarel.clm.clm_android_ninja_base.network;

import com.solrarel.clm.clm_android_ninja_base.config.HydraConfig;
import com.solrarel.clm.clm_android_ninja_base.cookies.WebViewCookies;
import com.solrarel.clm.clm_android_ninja_base.database.TrackEntry;
import com.solrarel.clm.clm_android_ninja_base.database.TracksDB;
import com.solrarel.clm.clm_android_ninja_base.hydra.MultipleHydraRequest;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.NetworkUtils;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.util.List;

public class HydraPostAsyncTask extends BasePostAsyncTask {

    public static final int HYDRA_TIME_OUT = 5000;
    public TracksDB tracksDB;
    public HydraConfig config;

    public HydraPostAsyncTask(HydraConfig config, WebViewCookies cookies, TracksDB tracksDB) {
        // The post URL is the environment URL joined with the stream name.
        super(config.getContext(), StringUtils.joinUrl(config.getEnvironment().getUrl(), config.getStreamName()), cookies);
        this.tracksDB = tracksDB;
        this.config = config;
    }

    @Override
    public void sendRequest() {
        synchronized (BasePostAsyncTask.class) {
            if (EXECUTING) {
                return;
            }
            EXECUTING = true;
        }
        List<TrackEntry> tracks = null;
        try {
            tracks = tracksDB.getTracks();

            MultipleHydraRequest multipleHydraRequest = new MultipleHydraRequest();
            for (TrackEntry trackEntry : tracks) {
                multipleHydraRequest.addTrack(trackEntry.getTrack());
            }

            sendRequest(url, config.getUserAgent(), multipleHydraRequest.getString());

            Logger.i("DEBUG_NINJA_LOGS", "Sending [" + tracks.size() + "] tracks to server.");
            // Removes only the tracks read at the start, so events stored during the send stay
            // queued.
            tracksDB.removeTracks(tracks);
        } catch (Exception e) {
            String errorMsg = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
            Logger.e("NINJAHttpClient", "class: " + e.getClass() + " - msg: " + errorMsg);
            // A read timeout also removes the batch; any other failure leaves it stored for the
            // next attempt.
            if (tracks != null && isReadTimedOut(e)) {
                tracksDB.removeTracks(tracks);
                Logger.i("NINJAHttpClient", "Read timed out.");
            }
        } finally {
            synchronized (BasePostAsyncTask.class) {
                EXECUTING = false;
            }
        }
    }

    @Override
    public void track(String streamName, String event, boolean executeOnly) {
        boolean shouldExecuteOnly = executeOnly;

        if (event != null && !event.isEmpty()) {
            // Stored before the connectivity check, so an event survives being offline.
            tracksDB.addTrack(event);
        }

        boolean hasConnectivity = NetworkUtils.hasConnectivity(context);

        // Flush-only calls send only when online and the queue is not empty; otherwise they stop
        // after the store step.
        if (shouldExecuteOnly && hasConnectivity && tracksDB.size() > 0) {
            sendRequest();
            return;
        }
        if (shouldExecuteOnly) {
            return;
        }

        // A null stream name is checked as an empty string.
        String name = streamName == null ? "" : streamName;
        if (tracksDB.size() >= config.getTriggerQueue() || config.isEventTriggering(name)) {
            if (hasConnectivity) {
                sendRequest();
            } else {
                // For example, with a maximum of 100 and 130 stored, the 30 oldest are removed; at
                // or below the maximum nothing is removed.
                if (tracksDB.size() > config.getMaxQueue()) {
                    long countToRemove = tracksDB.size() - config.getMaxQueue();
                    tracksDB.removeOlders(countToRemove);
                }
            }
        }
    }

    @Override
    public int getConnectionTimeOut() {
        // Replaces the base 2000 ms, so batch posts wait up to 5000 ms.
        return HYDRA_TIME_OUT;
    }
}
