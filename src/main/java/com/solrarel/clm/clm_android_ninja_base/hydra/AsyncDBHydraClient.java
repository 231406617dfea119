/*
 * Turns event data into NinjaEvent objects and sends each one by starting a new
 * HydraPostAsyncTask, which gets the config, the WebView cookies and the shared tracks database.
 * Every event build creates a UserIdentifiers, which reads and rewrites the stored session cookie.
 * Building an event is therefore also what advances the session counters and expiry. flush starts
 * the same task without an event, and a failure to start it is itself reported as a FLUSH event
 * through track.
 */
package com.solrarel.clm.clm_android_ninja_base.hydra;

import com.solrarel.clm.clm_android_ninja_base.config.HydraConfig;
import com.solrarel.clm.clm_android_ninja_base.database.TracksDB;
import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;
import com.solrarel.clm.clm_android_ninja_base.network.BaseAsyncDBClient;
import com.solrarel.clm.clm_android_ninja_base.network.HydraPostAsyncTask;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AsyncDBHydraClient extends BaseAsyncDBClient {
    public String sessionLong = "";
    public TracksDB tracksDB;
    public HydraConfig config;


    public AsyncDBHydraClient(HydraConfig config) {
        super(config.getContext(), config.getEnvironment().getUrl(), config.getTriggerTimeInMillis());
        tracksDB = new TracksDB(config.getContext());
        this.config = config;
    }

    @Override
    public HydraPostAsyncTask getTask() {
        // A new task is made on every call, so each track or flush runs on its own instance.
        return new HydraPostAsyncTask(config, getWebViewCookies(), tracksDB);
    }

    public void flush(){
        try{
            getTask().execute("", "", String.valueOf(true));
        } catch (Exception e) {
            // The error becomes a track call with type r, marked with tracker H and carrying the
            // error text under info.
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("tracker", "H");
            data.put("info", StringUtils.getErrorString(e));
            track("FLUSH" ,getNinjaEvent("r", "FLUSH", data));
            Logger.e(e);
        }
    }

    public NinjaEvent getNinjaEvent(String eventName, Map<String, Object> parametersMap){
        NinjaEvent event = new NinjaEvent();
        UserIdentifiers uids = new UserIdentifiers();
        String session = uids.getSession();
        long timeStamp = uids.getCurrentTimeMillis();
        // Stored on the client as a side effect, so getSessionLong reports the long session of the
        // most recently built event.
        sessionLong = uids.getSessionLong();

        event.setSessionLong(sessionLong);
        event.setSession(session);

        event.setEventName(eventName);

        // Null values are skipped, and a value whose conversion throws is dropped without stopping
        // the other pairs.
        for (Map.Entry<String, Object> entry : parametersMap.entrySet()) {
            try{
                if (entry.getValue() != null)
                    event.addPair(entry.getKey(), StringUtils.getValue(entry.getValue()));
            }catch (Exception e){
                continue;
            }
        }

        // The timestamp is the time the UserIdentifiers was created, not the time the event is
        // sent.
        event.setTimeStamp(String.valueOf(timeStamp));

        return event;
    }

    /**
     * Works like the two-argument form but also records the type and both session counters on the
     * event.
     */
    public NinjaEvent getNinjaEvent(String type, String eventName, Map<String, Object> parametersMap){
        NinjaEvent event = new NinjaEvent();
        UserIdentifiers uids = new UserIdentifiers();
        Long sessionLongCounter = uids.getSessionLongCounter();
        String session = uids.getSession();
        Long sessionCounter = uids.getSessionCounter();
        long timeStamp = uids.getCurrentTimeMillis();
        sessionLong = uids.getSessionLong();

        event.setSessionLong(sessionLong);
        event.setSession(session);
        event.setSessionLongCounter(sessionLongCounter);
        event.setSessionCounter(sessionCounter);

        event.setType(type);
        event.setEventName(eventName);

        for (Map.Entry<String, Object> entry : parametersMap.entrySet()) {
            try{
                if (entry.getValue() != null)
                    event.addPair(entry.getKey(), StringUtils.getValue(entry.getValue()));
            }catch (Exception e){
                continue;
            }
        }

        event.setTimeStamp(String.valueOf(timeStamp));

        return event;
    }

    @Override
    public void track(String type, NinjaEvent event) {
        Logger.i("DEBUG_NINJA_LOGS-HYDRA", StringUtils.getEventPrettyPrint(event));
        getTask().execute(type, event.toString(), String.valueOf(true));
    }

    public String getSessionLong() {
        return sessionLong;
    }
}
