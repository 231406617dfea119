/*
 * Tracker that sends events through an AsyncDBHydraClient and picks one of three streams (event,
 * error or survey) by setting the stream type on the shared HydraConfig right before each
 * client.track call. start must run first: it builds the HydraConfig, the client and DefaultParams
 * from the ClientConfig and sets isInitialized, and most public methods return early until then.
 * track splits an event's parameters into configured known keys, sent as top-level fields, and the
 * rest, packed into a JSON "extra" string, then overlays the remote hydra params. setConfiguration
 * copies remote tracker settings into HydraConfig. Failures in tracking or configuring are
 * reported through trackError to the error stream.
 */
package com.solrarel.clm.clm_android_ninja_base.trackers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solrarel.clm.clm_android_ninja_base.ClientConfig;
import com.solrarel.clm.clm_android_ninja_base.CountryProvider;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.config.Configuration;
import com.solrarel.clm.clm_android_ninja_base.config.ConfigurationManager;
import com.solrarel.clm.clm_android_ninja_base.config.HydraConfig;
import com.solrarel.clm.clm_android_ninja_base.config.HydraConfiguration;
import com.solrarel.clm.clm_android_ninja_base.config.StreamType;
import com.solrarel.clm.clm_android_ninja_base.data.domain.tracker_configuration.TrackerConfigurationData;
import com.solrarel.clm.clm_android_ninja_base.hydra.AsyncDBHydraClient;
import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;
import com.solrarel.clm.clm_android_ninja_base.params.DefaultParams;
import com.solrarel.clm.clm_android_ninja_base.preferences.PreferencesManager;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HydraTracker extends Tracker implements CountryProvider
{
    public static final String KEY                    = "H";
    public static final String REFERRER_ACTION        = "com.android.vending.INSTALL_REFERRER";
    /**
     * These values equal Android's Intent.EXTRA_REFERRER_NAME and Intent.EXTRA_REFERRER keys,
     * which the system sets on an Activity's intent to name whatever launched it.
     */
    public static final String EXTRA_REFERRER_NAME    = "android.intent.extra.REFERRER_NAME";
    public static final String EXTRA_REFERRER         = "android.intent.extra.REFERRER";
    public static final String ENCODING               = "UTF-8";
    public AsyncDBHydraClient client;
    public HydraConfig hydraConfig;
    public DefaultParams defaultParams;
    public ClientConfig clientConfig;
    public static final String TRACKER = "HydraTracker";

    @Override
    public String getKey()
    {
        return KEY;
    }

    @Override
    public String getTrackerName()
    {
        return TRACKER;
    }

    @Override
    public void onAppLaunch(Application application)
    {
    }

    /**
     * Builds an error payload from method, info and tracker, the lowercased country, channel
     * "android" and the remote hydra params. fillParams then adds the default params and "mv", so
     * its keys, such as "cC", overwrite same-named hydra params. "gaid" and "dt" are removed last,
     * so error events carry neither identifier.
     */
    public void trackError(String errorMessage, String location, String eventType, String tracker)
    {
        if (!isInitialized)
        {
            return;
        }
        HashMap<String, Object> paramsA = new HashMap<>();
        paramsA.put("method", location);
        paramsA.put("info", errorMessage);
        paramsA.put("tracker", tracker);
        paramsA.put("cC", this.defaultParams.getCountry().toLowerCase());
        paramsA.put("cH", "android");
        if (!this.hydraConfig.getHydraParams().isEmpty()){
            paramsA.putAll(this.hydraConfig.getHydraParams());
        }
        fillParams(paramsA);
        paramsA.remove("gaid");
        paramsA.remove("dt");

        trackToErrorStream(eventType, paramsA);
    }

    /**
     * Exceptions from the client are only logged, not passed back to trackError, so a failing
     * client cannot start a loop of error reports.
     */
    public final void trackToErrorStream(String eventType, Map<String, Object> params)
    {
        if (!isInitialized)
        {
            return;
        }

        NinjaEvent eventA = getNinjaEvent(eventType, params);
        try
        {
            // The stream type is state on the shared HydraConfig, not on the event, so it must be
            // set immediately before track; the stream used is whichever type was set last.
            setStreamType(StreamType.ERROR);
            this.client.track(eventType, eventA);
        }
        catch (Exception e)
        {
            Logger.e(e);
        }
    }

    /**
     * Changes the caller's map in place: afterwards it also holds country, channel, hydra params,
     * default params and "mv", with "gaid" and "dt" removed. An unmodifiable map would throw
     * UnsupportedOperationException once the tracker is initialized.
     */
    public void trackSurvey(String eventType, Map<String, Object> paramsBase) {
        if (!isInitialized)
        {
            return;
        }

        paramsBase.put("cC", this.defaultParams.getCountry().toLowerCase());
        paramsBase.put("cH", "android");
        if (!this.hydraConfig.getHydraParams().isEmpty()){
            paramsBase.putAll(this.hydraConfig.getHydraParams());
        }

        fillParams(paramsBase);
        paramsBase.remove("gaid");
        paramsBase.remove("dt");

        NinjaEvent eventA = getNinjaEvent(eventType, paramsBase);
        HashMap<String, String> knownParamsValues = new HashMap<>();
        List<String> knownParams = this.hydraConfig.getKnownParams();
        JSONObject extra = new JSONObject();
        Map<String, Object> params = eventA.getParams();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try
            {
                if (entry.getValue() != null) {
                    String value = StringUtils.getValue(entry.getValue());
                    if (knownParams.contains(entry.getKey())) {
                        knownParamsValues.put(entry.getKey(), value);
                    }
                    else {
                        extra.put(entry.getKey(), value);
                    }
                }
            }
            catch (Exception ignore) {
            }
        }

        try
        {
            // The event built above is sent unchanged on the SURVEY stream.
            setStreamType(StreamType.SURVEY);
            this.client.track(eventType, eventA);
        }
        catch (Exception e)
        {
            Logger.e(e);
        }
    }

    /**
     * Example: with knownParams containing "page" and event params {page: p, query: q, tag: null},
     * the new map holds "page" with StringUtils.getValue(p) and "extra" as a JSON string holding
     * "query"; "tag" is dropped because its value is null. An exception on one entry loses only
     * that entry.
     */
    @Override
    public void track(String eventType, NinjaEvent event) throws Exception
    {
        if (debug)
        {
            Logger.d(TRACKER, "Hydra - tracking " + eventType);
        }
        try
        {
            if (this.hydraConfig == null){
                return;
            }
            HashMap<String, Object> map = new HashMap<>();

            List<String> knownParams = this.hydraConfig.getKnownParams();
            JSONObject extra = new JSONObject();
            Map<String, Object> params = event.getParams();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                try
                {
                    if (entry.getValue() != null) {
                        String value = StringUtils.getValue(entry.getValue());
                        if (knownParams.contains(entry.getKey())) {
                            map.put(entry.getKey(), value);
                        }
                        else {
                            extra.put(entry.getKey(), value);
                        }
                    }
                }
                catch (Exception ignore) {
                }
            }
            // Always present, even as "{}" when every parameter is a known key.
            map.put("extra", extra.toString());

            // "rT" is the integer 1, not a string, and is set only for events the config marks as
            // triggering.
            if (this.hydraConfig.isEventTriggering(eventType)) {
                map.put("rT", 1);
            }

            // Hydra params are put last, so one with the same name replaces an event param, and
            // could even replace "extra" or "rT".
            Map<String, String> hydraParams = this.hydraConfig.getHydraParams();
            for (String key : hydraParams.keySet()) {
                String value = hydraParams.get(key);
                map.put(key, value);
                if (debug) {
                    Logger.d(TRACKER, "Hydra custom param added, key: " + key + " -  value: " + value);
                }
            }

            // Replaces the caller's event params with the flattened map, so the NinjaEvent passed
            // in is modified.
            event.setParams(map);
            setStreamType(StreamType.EVENT);
            this.client.track(eventType, event);
        }
        catch (Exception e)
        {
            // Every failure, including one from client.track, is reported as TRACK_ERROR with a
            // location like "HydraTracker:track:name=login&type=…" and is not rethrown. A null
            // event ends up here too, through event.getParams, which is why the type is only read
            // when event is non-null.
            String error = StringUtils.getErrorString(e);
            String option = "";
            if (event != null) {
                option = "&type=" + event.getType();
            }
            trackError(error, TRACKER + ":track:name=" + eventType + option, "TRACK_ERROR", "HydraTracker");
        }
    }

    @Override
    public String getCountry() {
        // Before start, defaultParams is null, so an empty string is returned instead.
        if (this.isInitialized) {
            return this.defaultParams.getCountry();
        }
        return "";
    }

    @Override
    public void flush() {
        if (!isInitialized)
        {
            return;
        }
        this.client.flush();
    }

    @Override
    public void sendDeepLinkData(Activity activity) {
        // Runs only when the launching intent carries a data URI. It sends action, full URL,
        // activity class name and source through Ninja.trackEvent as a "deeplink" event, not
        // through this tracker directly.
        Intent intent = activity.getIntent();
        if(intent!=null&&intent.getData()!=null) {
            try{
                Map<String, Object> params = new HashMap<>();
                params.put("deeplinkAction",intent.getAction());
                params.put("deeplink_url",intent.getDataString());
                params.put("deeplinkActivity",activity.getClass().getSimpleName());

                String deeplinkSrc = "";
                //getReferrer
                try {
                    Uri referrerUri = intent.getParcelableExtra(EXTRA_REFERRER);
                    if (referrerUri!= null) {
                        deeplinkSrc = referrerUri.toString();
                    } else {
                        String referrerName = intent.getStringExtra(EXTRA_REFERRER_NAME);
                        if (referrerName!= null) {
                            deeplinkSrc = Uri.parse(referrerName).toString();
                        }
                    }
                } catch (Exception ignore){}
                params.put("deeplinkSrc",deeplinkSrc);
                Ninja.trackEvent("deeplink", params);
            }catch (Exception e){
                Logger.e(TRACKER, e);
            }
        }
    }

    public NinjaEvent getNinjaEvent(String eventType, Map<String, Object> params)
    {
        return this.client.getNinjaEvent(eventType, params);
    }

    @Override
    public void setConfiguration(TrackerConfigurationData config)
    {
        // A null config is ignored entirely, so the base class keeps its configuration and debug
        // flag.
        if (config == null){
            return;
        }
        try{
            // Called before parsing so configuration and debug update even when the settings below
            // fail. Before start, hydraConfig is null; the resulting NullPointerException reaches
            // trackError, which returns early, so nothing is applied or reported.
            super.setConfiguration(config);
            HydraConfiguration trackerConfig = (HydraConfiguration) getConfigurationFromDefinition(config);
            this.hydraConfig.addTriggeredEvents(trackerConfig.getTriggeredEvents());
            this.hydraConfig.setKnownParams(trackerConfig.getKnownParams());
            this.hydraConfig.setEventsWithReferrer(trackerConfig.getEventsWithReferrer());
            this.hydraConfig.setTriggerTime(trackerConfig.getTriggerTime());
            this.hydraConfig.setTriggerQueueSize(trackerConfig.getTriggerQueueSize());
            this.hydraConfig.setMaxQueueSize(trackerConfig.getMaxQueueSize());
            this.hydraConfig.setErrorStreamName(trackerConfig.getErrorStream());
            this.hydraConfig.setSurveyStreamName(trackerConfig.getSurveyStreamName());

            String streamName = trackerConfig.getStreamName();
            // An empty stream name keeps the previous stream instead of clearing it.
            if (!TextUtils.isEmpty(streamName))
            {
                Logger.d(TRACKER, "setting stream to " + streamName);
                this.hydraConfig.setStreamName(streamName);
            }
            Logger.w("Adding hydra params: " + StringUtils.mapToString(trackerConfig.getParams()));
            this.hydraConfig.setHydraParams(trackerConfig.getParams());
        }catch (Exception e){
            String error = StringUtils.getErrorString(e);
            trackError(error, TRACKER + ":setConfiguration", "CONFIGURATION", "HydraTracker");
        }
    }

    @Override
    public Configuration getConfigurationFromDefinition(TrackerConfigurationData config) throws JSONException
    {
        // Returning HydraConfiguration is what lets the cast in setConfiguration succeed.
        return new HydraConfiguration(config.getExtra());
    }

    /**
     * A second call does nothing. DefaultParams is validated after the client is already created
     * and run; if it throws, the exception propagates, isInitialized stays false, and the next
     * start builds config, client and params again.
     */
    public void start(ClientConfig config)
    {
        if (isInitialized)
        {
            return;
        }
        this.clientConfig = config;
        this.hydraConfig = new HydraConfig(this.clientConfig);
        this.client = new AsyncDBHydraClient(this.hydraConfig);
        this.client.run();

        this.defaultParams = new DefaultParams(this.clientConfig);
        isInitialized = true;
    }

    @Override
    public String getTrackerIdentifier() {
        if ((this.isInitialized) && (this.client != null)) {
            // Returns the client's session id, or "" before start.
            return this.client.getSessionLong();
        }
        return "";
    }

    /**
     * Rebuilds DefaultParams from clientConfig on every call, so current getter values such as the
     * device token are used. Default keys overwrite the caller's same-named keys. If validation
     * throws, it logs and returns without adding anything, not even "mv", and the previous
     * defaultParams instance stays in place.
     */
    public final void fillParams(Map<String, Object> params){
        try{
            this.defaultParams = new DefaultParams(this.clientConfig);
        }
        catch (Exception e){
            Logger.e(TRACKER,e);
            return;
        }
        params.putAll(this.defaultParams.getParams());
        params.put("mv", ConfigurationManager.getInstance().getMatrixVersion());
    }

    public void addDefaultParams(Map<String, Object> paramsA) {
        fillParams(paramsA);
        // Uses this.defaultParams even when fillParams failed, so the config's extra defaults then
        // come from the previous instance. They are added last and override everything else.
        paramsA.putAll(this.defaultParams.getDefaultParams());
    }
    public void setHydraConfig(HydraConfig hydraConfig){
        this.hydraConfig = hydraConfig;
    }
    public void setDefaultParams(DefaultParams params){
        this.defaultParams = params;
    }
    public void setClientConfig(ClientConfig clientConfig){
        this.clientConfig = clientConfig;
    }

    public void setClient(AsyncDBHydraClient client){
        this.client = client;
    }

    public void setStreamType(StreamType streamType){
        // Needs hydraConfig to be set, by start or setHydraConfig.
        this.hydraConfig.setStreamType(streamType);
    }

    public NinjaEvent getNinjaEvent(String name, String type, Map<String, Object> params){
        return this.client.getNinjaEvent(name, type, params);
    }
    /////Install referrer////////

    @Override
    public void onInstallReferrerReceived(final Context context, Intent intent) {

        if (debug) Logger.d(TRACKER, "Calling onInstallReferrerReceived");
        // Example: a "referrer" extra of "utm_source%3Dx" is saved as "utm_source=x"; a null or
        // empty result saves nothing. A malformed escape makes URLDecoder throw
        // IllegalArgumentException, which is reported as INSTALL_REFERRER with only method, info
        // and tracker, without the country or default params that trackError adds.
        try {
            if (intent != null) {
                String referrer = intent.getStringExtra("referrer");
                if (referrer != null) {
                    String decodedReferrer = URLDecoder.decode(referrer, ENCODING);
                    if (debug) Logger.d(TRACKER, "Found referrer: " + decodedReferrer);

                    if (decodedReferrer != null && !decodedReferrer.equals("")) {
                        PreferencesManager.saveReferrer(decodedReferrer);
                    }
                }
            }
        } catch (Exception e) {
            Map<String, Object> params = new HashMap<>();
            String error = StringUtils.getErrorString(e);
            params.put("method", "HydraTracker:onInstallReferrerReceived");
            params.put("info", error);
            params.put("tracker", TRACKER);
            trackToErrorStream("INSTALL_REFERRER", params);
        }
    }
}
