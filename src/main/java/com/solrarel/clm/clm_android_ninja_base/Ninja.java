/*
 * Static entry point that fans analytics events and app lifecycle calls out to a registry of
 * trackers keyed by tracker key. init must run first: it stores the client config, creates the
 * HydraTracker, registers it, makes it the country provider, refreshes the configuration matrix
 * and schedules its periodic update. Events go through trackEvent or trackView, which hand the map
 * to Hydra for default parameters and then call dispatchEvent. dispatchEvent builds one NinjaEvent
 * from Hydra and, for each initialized and enabled tracker, applies the MappingManager's name and
 * params before tracking. Failures are caught per tracker and reported through Hydra's error
 * tracking.
 */
package com.solrarel.clm.clm_android_ninja_base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solrarel.clm.clm_android_ninja_base.config.ConfigurationManager;
import com.solrarel.clm.clm_android_ninja_base.config.ConfigurationMatrixManager;
import com.solrarel.clm.clm_android_ninja_base.data.domain.tracker_configuration.TrackerConfigurationData;
import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;
import com.solrarel.clm.clm_android_ninja_base.listener.OnEventListener;
import com.solrarel.clm.clm_android_ninja_base.mappers.MappingManager;
import com.solrarel.clm.clm_android_ninja_base.mappers.TrackingInfo;
import com.solrarel.clm.clm_android_ninja_base.preferences.PreferencesManager;
import com.solrarel.clm.clm_android_ninja_base.receiver.NinjaAlarmsManager;
import com.solrarel.clm.clm_android_ninja_base.receiver.UpdateMatrixAlarmReceiver;
import com.solrarel.clm.clm_android_ninja_base.trackers.HydraTracker;
import com.solrarel.clm.clm_android_ninja_base.trackers.Tracker;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.NetworkUtils;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;
import com.solrarel.clm.clm_android_ninja_base.webview.NinjaJSInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ninja {

    /**
     * Log tag for event dispatch; dispatchEvent adds a "-BEFORE" suffix for the log line written
     * before mapping.
     */
    public static final String DEBUG_NINJA_LOGS = "DEBUG_NINJA_LOGS";

    /**
     * Set by init and used to build every NinjaEvent and to report errors; while it is null or
     * uninitialized, dispatchEvent drops events and trackError does nothing.
     */
    public static HydraTracker hydra;
    /**
     * Starts as the Hydra tracker from init; setCountryProvider can replace it, and
     * getCurrentCountry returns an empty string while it is null.
     */
    public static CountryProvider countryProvider;

    /**
     * Shared mutable registry with one tracker per key, so registering a second tracker with an
     * existing key replaces the first. It is a plain HashMap, so the order in which trackers are
     * visited is not fixed.
     */
    public static Map<String, Tracker> trackers = new HashMap<>();

    /**
     * Null until init runs; autoTrackDeepLinks uses it directly, while forceUpdateMatrix and
     * onInstallReferrerReceived check it first.
     */
    public static ClientConfig clientConfig;

    /**
     * A tracker counts as enabled only when its key is in the available list from
     * ConfigurationManager, so a key missing from the current configuration turns that tracker
     * off.
     */
    public static boolean isTrackerEnabled(Tracker tracker) {
        final List<String> availableTrackers = ConfigurationManager.getInstance().getAvailableTrackers();
        final boolean isTrackerOn = availableTrackers.contains(tracker.getKey());
        Logger.d("isTrackerOn: " + tracker.getKey() + ": " + isTrackerOn + ", available: " + StringUtils.listToString(availableTrackers));
        return isTrackerOn;
    }

    /**
     * Requires init to have stored a client config. Each call registers another
     * NinjaActivityCallback on the Application, so calling it twice registers two.
     */
    public static void autoTrackDeepLinks() {
        Context context = clientConfig.getContext().getApplicationContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new NinjaActivityCallback());
        } else {
            Logger.e("Ninja", "Cannot get application instance, activity callbacks will not work");
        }
    }

    /**
     * Loads the default mapping when the manager has no data, so a mapping exists before any
     * fetch. It then requests a new matrix only when the interval has elapsed and the device has
     * connectivity.
     */
    public static void refreshConfigurationMatrix(Context context) {

        ConfigurationMatrixManager configurationMatrixManager = ConfigurationMatrixManager.getInstance(context, eventListener);

        if (!configurationMatrixManager.hasData()) {
            configurationMatrixManager.loadDefaultMapping();
        }

        Long timePassed = System.currentTimeMillis() - PreferencesManager.getLastUpdate();
        // The stored next-update value is treated as hours: for example, 24 gives 24 × 3,600,000 =
        // 86,400,000 ms, so a fetch runs only when more time than that has passed since the last
        // update.
        Long timeToUpdate = PreferencesManager.getNextUpdate() * AlarmManager.INTERVAL_HOUR;

        boolean enoughTimePassed = timePassed > timeToUpdate;
        if (!enoughTimePassed) {
            Logger.d("Ninja", "Not enough time had passed, so the matrix should not be retrieved");
            return;
        }

        if (NetworkUtils.hasConnectivity(context)) {
            Logger.d("Ninja", "Request Matrix");
            configurationMatrixManager.setUpMapping();
        }
    }

    /**
     * Passed to ConfigurationMatrixManager so its errors and events flow back into the static
     * trackError and trackEvent methods below.
     */
    public static OnEventListener eventListener = new OnEventListener() {

        @Override
        public void trackError(String error, String className, String errorCode, String trackerName) {
            Ninja.trackError(error, className, errorCode, trackerName);
        }

        @Override
        public void trackEvent(String eventName) {
            Ninja.trackEvent(eventName);
        }

        @Override
        public void trackEvent(String eventName, Map<String, Object> parameters) {
            Ninja.trackEvent(eventName, parameters);
        }

    };

    public static void dispatchEvent(String eventName, Map<String, Object> parameters, String method) {

        // Nothing is dispatched before Hydra is created and initialized, because every event
        // object comes from it.
        if (hydra == null || !hydra.isInitialized()) {
            return;
        }
        // Logging of the raw parameters is wrapped so that a failure while building the log line
        // cannot stop dispatch.
        try {
            StringBuilder params = new StringBuilder();
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                params.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
            Logger.i(DEBUG_NINJA_LOGS + "-BEFORE", " Before Mapping [eventName=" + eventName + "&" + params + "]");
        } catch (Exception e) {
            // Do not crash app
        }

        final NinjaEvent event;
        // Page views use type "p" and everything else uses "e"; for example, trackView("home")
        // passes method "trackPage" and gets a "p" event.
        if ("trackPage".equals(method)) {
            event = hydra.getNinjaEvent("p", eventName, parameters);
        } else {
            event = hydra.getNinjaEvent("e", eventName, parameters);
        }
        // The same event object is reused for every tracker, with its name and params overwritten
        // from each tracker's mapping before track is called.
        for (Tracker tracker : trackers.values()) {

            String trackerName = tracker.getTrackerName();

            try {
                if (!tracker.isInitialized()) {
                    Logger.w(DEBUG_NINJA_LOGS, "Tracker " + trackerName + " is not initialized");
                    continue;
                }

                final TrackingInfo mapping = MappingManager.getInstance().getTrackingInfo(method, tracker, eventName, parameters);
                Logger.d("Tracking Info: " + mapping.toString() + "\n for tracker: " + tracker + ", event: " + eventName + ", params: " + StringUtils.mapToString(parameters));
                // A tracker is skipped when its key is not in the available list or its mapping
                // says not to track, and the skip is logged.
                if (isTrackerEnabled(tracker) && mapping.shouldTrack()) {
                    event.setParams(mapping.getParams());
                    event.setEventName(mapping.getName());
                    tracker.track(mapping.getName(), event);
                } else {
                    Logger.i(DEBUG_NINJA_LOGS, "Not tracking '" + eventName + "' for tracker " + trackerName);
                }
            } catch (Exception e) {
                // An exception in one tracker is reported with code TRACK_ERROR, and the loop
                // moves on to the next tracker.
                String error = StringUtils.getErrorString(e);
                Logger.e("Ninja", "Error with tracker " + trackerName + " while trying to track  name: " + eventName);
                Logger.e("Ninja", e);
                trackError(error, "Ninja:track", "TRACK_ERROR", tracker.getTrackerName());
            }
        }
    }

    /**
     * Calls flush on each initialized tracker. As in the other lifecycle loops below, an
     * uninitialized tracker is skipped with a warning, and a failing one is reported without
     * stopping the rest.
     */
    public static void flush() {
        for (Tracker tracker : trackers.values()) {
            try {
                if (!tracker.isInitialized()) {
                    Logger.w("Ninja", "Tracker " + tracker.getTrackerName() + " is not initialized");
                    continue;
                }
                tracker.flush();
            } catch (Exception e) {
                String error = StringUtils.getErrorString(e);
                trackError(error, "Ninja:flush", "FLUSH", tracker.getTrackerName());
                Logger.e("Ninja", "Error while trying to call flush for tracker: " + tracker.getTrackerName());
                Logger.e("Ninja", e);
            }
        }
    }

    /**
     * Clears the stored last-update time, then runs the same refresh path; it does nothing before
     * init has stored a client config.
     */
    public static void forceUpdateMatrix() {
        if (clientConfig != null) {
            PreferencesManager.clearLastUpdate();
            refreshConfigurationMatrix(clientConfig.getContext());
        }
    }

    public static String getCurrentCountry() {
        if (countryProvider != null) {
            return countryProvider.getCountry();
        }
        return "";
    }

    /**
     * Builds a map from tracker name to identifier, leaving out trackers whose identifier is null
     * or empty; if two trackers share a name, only one entry remains.
     */
    public static Map<String, String> getTrackerIdentities() {
        final Map<String, String> map = new HashMap<>();
        for (String name : trackers.keySet()) {
            final Tracker tracker = trackers.get(name);
            final String id = tracker.getTrackerIdentifier();
            if (!TextUtils.isEmpty(id)) {
                map.put(tracker.getTrackerName(), id);
            }
        }
        return map;
    }

    /**
     * Returns the live registry itself, so any change a caller makes affects dispatch.
     */
    public static Map<String, Tracker> getTrackers() {
        return trackers;
    }

    /**
     * A null config or null context only logs and returns, and by then the config field has
     * already been assigned.
     */
    public static void init(final ClientConfig clientConfig) {
        Logger.d("Ninja", "Init Ninja");
        Ninja.clientConfig = clientConfig;
        System.out.println("Config: " + Ninja.clientConfig);
        if (Ninja.clientConfig == null) {
            Logger.e("Ninja", "Client config is null, Ninja cannot go on!");
            return;
        }
        if (Ninja.clientConfig.getContext() == null) {
            Logger.e("Ninja", "Context is null, Ninja cannot go on!");
            return;
        }

        try {
            hydra = new HydraTracker();
            // Hydra becomes the country provider here, replacing any provider set earlier through
            // setCountryProvider.
            countryProvider = hydra;
            hydra.start(clientConfig);

            // Hydra is registered directly, without the isTrackerEnabled check that
            // registerTracker applies.
            trackers.put(hydra.getKey(), hydra);

            // The preferences context is set before refreshConfigurationMatrix and the alarm
            // setup, both of which read PreferencesManager values.
            PreferencesManager.setContext(Ninja.clientConfig.getContext());

            refreshConfigurationMatrix(Ninja.clientConfig.getContext());

            // Schedules the periodic matrix update using the same next-update value as the
            // elapsed-time check.
            NinjaAlarmsManager.setMatrixUpdateAlarm(Ninja.clientConfig.getContext(), PreferencesManager.getNextUpdate());

            final TrackerConfigurationData configurationData = ConfigurationManager.getInstance().getConfigurationForTracker(hydra);
            Logger.d("Ninja", "Hydra Configuration: " + configurationData);
            if (configurationData != null) {
                Logger.d("Ninja", "Configuration for tracker HydraTracker is: " + configurationData.toString());
                hydra.setConfiguration(configurationData);
            }
        } catch (Exception e) {
            // Any exception during setup is reported through trackError, which reaches Hydra only
            // if Hydra was constructed before the failure.
            String error = StringUtils.getErrorString(e);
            trackError(error, "Ninja:init", "NINJA_INIT", "HydraTracker");
        }
    }

    public static void onAppLaunch(Application application) {
        for (Tracker tracker : trackers.values()) {
            try {
                if (!tracker.isInitialized()) {
                    Logger.w("Ninja", "Tracker " + tracker.getTrackerName() + " is not initialized");
                    continue;
                }
                tracker.onAppLaunch(application);
            } catch (Exception e) {
                String error = StringUtils.getErrorString(e);
                trackError(error, "Ninja:onAppLaunch", "APP_LAUNCH", tracker.getTrackerName());
                Logger.e("Ninja", "Error while trying to call onAppLaunch for tracker: " + tracker.getTrackerName());
                Logger.e("Ninja", e);
            }
        }
    }

    /**
     * Trackers receive the client config's context rather than one taken from the intent, and
     * nothing is forwarded until init has stored a config with a context.
     */
    public static void onInstallReferrerReceived(final Intent intent) {
        if (clientConfig != null && clientConfig.getContext() != null) {
            Context context = clientConfig.getContext();

            for (Tracker tracker : trackers.values()) {
                try {
                    if (!tracker.isInitialized()) {
                        Logger.w("Ninja", "Tracker " + tracker.getTrackerName() + " is not initialized");
                        continue;
                    }
                    tracker.onInstallReferrerReceived(context, intent);
                } catch (Exception e) {
                    String error = StringUtils.getErrorString(e);
                    trackError(error, "Ninja:onInstallReferrerReceived", "INSTALL_REFERRER", tracker.getTrackerName());
                    Logger.e("Ninja", "Error while trying to call onInstallReferrerReceived for tracker: " + tracker.getTrackerName());
                    Logger.e("Ninja", e);
                }
            }
        } else {
            Log.e("Ninja", "Ninja is not initialzied");
        }
    }

    /**
     * Trackers whose key is not available in the current configuration are ignored. An enabled
     * tracker gets its stored configuration, when there is one, before it is added.
     */
    public static void registerTracker(final Tracker tracker) {
        if (!isTrackerEnabled(tracker)) {
            Logger.d("Ninja", "Tracker: " + tracker.getTrackerName() + " is off, so the registration is ignored");
            return;
        }
        final TrackerConfigurationData configurationForTracker = ConfigurationManager.getInstance().getConfigurationForTracker(tracker);
        Logger.d("Ninja", "Configuration for tracker when registering it " + tracker.getTrackerName() + " is: " + configurationForTracker);
        if (configurationForTracker != null) {
            tracker.setConfiguration(configurationForTracker);
        }
        trackers.put(tracker.getKey(), tracker);
    }

    /**
     * Turns on JavaScript for the given WebView and exposes a NinjaJSInterface to page scripts
     * under the name NinjaAndroid.
     */
    public static void registerWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new NinjaJSInterface(),  "NinjaAndroid");
    }

    /**
     * Empties the registry, Hydra included, but leaves the hydra field set, so dispatchEvent still
     * builds events and simply has no tracker to send them to.
     */
    public static void removeTrackers() {
        trackers.clear();
    }

    public static void sendDeepLinkData(Activity activity) {
        for (Tracker tracker : trackers.values()) {
            try {
                if (!tracker.isInitialized()) {
                    Logger.w("Ninja", "Tracker " + tracker.getTrackerName() + " is not initialized");
                    continue;
                }
                tracker.sendDeepLinkData(activity);
            } catch (Exception e) {
                String error = StringUtils.getErrorString(e);
                trackError(error, "Ninja:sendDeepLinkData", "SEND_DEEPLINK", tracker.getTrackerName());
                Logger.e("Ninja", "Error while trying to call sendDeepLinkData for tracker: " + tracker.getTrackerName());
                Logger.e("Ninja", e);
            }
        }
    }

    /**
     * A key with no registered tracker is ignored without any log.
     */
    public static void setConfiguration(final String trackerKey, final TrackerConfigurationData trackerConfigurationData) {
        if (TextUtils.isEmpty(trackerKey)) {
            Logger.e("Ninja", "Tracker key is empty or null");
            return;
        }
        if (trackers.containsKey(trackerKey)) {
            final Tracker tracker = trackers.get(trackerKey);
            Logger.d("Ninja", "Setting configuration for tracker: " + tracker.getTrackerName());
            tracker.setConfiguration(trackerConfigurationData);
        }
    }

    public static void setCountryProvider(final CountryProvider countryProvider) {
        Ninja.countryProvider = countryProvider;
    }

    public static void setDebug(final boolean debug) {
        Logger.debug = debug;
    }

    public static void setGCMSenderId(final String gcmSenderId) {
        for (Tracker tracker : trackers.values()) {
            try {
                if (!tracker.isInitialized()) {
                    Logger.w("Ninja", "Tracker " + tracker.getTrackerName() + " is not initialized");
                    continue;
                }
                tracker.setGCMSenderId(gcmSenderId);
            } catch (Exception e) {
                String error = StringUtils.getErrorString(e);
                trackError(error, "Ninja:setGCMSenderId", "SET_GCMSENDERID_ERROR_NAME", tracker.getTrackerName());
                Logger.e("Ninja", "Error while trying to call setGCMSenderId for tracker: " + tracker.getTrackerName());
                Logger.e("Ninja", e);
            }
        }
    }

    /**
     * Refreshes only when a non-null key is passed; the key's content is not inspected.
     */
    public static void setUpConfigurationMatrix(Context context, UpdateMatrixAlarmReceiver.Secure accessKey) {
        if (accessKey != null) {
            refreshConfigurationMatrix(context);
        }
    }

    public static void start() {
        for (Tracker tracker : trackers.values()) {
            try {
                if (!tracker.isInitialized()) {
                    Logger.w("Ninja", "Tracker " + tracker.getTrackerName() + " is not initialized");
                    continue;
                }
                tracker.start();
            } catch (Exception e) {
                String error = StringUtils.getErrorString(e);
                trackError(error, "Ninja:start", "START", tracker.getTrackerName());
                Logger.e("Ninja", "Error while trying to call start for tracker: " + tracker.getTrackerName());
                Logger.e("Ninja", e);
            }
        }
    }

    /**
     * Errors go only to Hydra, not to the other trackers, and are dropped while hydra is null.
     */
    public static void trackError(String error, String className, String errorCode, String trackerName) {
        if (hydra != null) {
            hydra.trackError(error, className, errorCode, trackerName);
        }
    }

    /**
     * Hydra's addDefaultParams receives the caller's map before dispatch; when Hydra is not ready
     * that step is skipped, and dispatchEvent then returns at once.
     */
    public static void trackEvent(String eventName, Map<String, Object> dict) {
        if (hydra != null && hydra.isInitialized()) {
            hydra.addDefaultParams(dict);
        }
        dispatchEvent(eventName, dict, "trackEvent");
    }

    /**
     * Surveys go straight to Hydra, bypassing the tracker registry and the mapping step.
     */
    public static void trackSurvey(String surveyName, Map<String, Object> dict) {
        if (hydra != null && hydra.isInitialized()) {
            hydra.trackSurvey(surveyName, dict);
        }
    }

    public static void trackView(String viewName, Map<String, Object> dict) {
        if (hydra != null && hydra.isInitialized()) {
            hydra.addDefaultParams(dict);
        }
        dispatchEvent(viewName, dict, "trackPage");
    }

    /**
     * Passes a fresh empty HashMap so the default-parameter step and dispatch have a map to work
     * with.
     */
    public static void trackEvent(String eventName) {
        trackEvent(eventName, new HashMap<String, Object>());
    }

    public static void trackView(String viewName) {
        trackView(viewName, new HashMap<String, Object>());
    }
}
