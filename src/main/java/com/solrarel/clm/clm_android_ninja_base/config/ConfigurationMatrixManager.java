/*
 * Loads the tracking matrix and applies it to the configuration registry, MappingManager and
 * preferences. setUpMapping requests a remote copy; when it arrives it is applied and then saved.
 * loadDefaultMapping replays the saved copy, or the JSON bundled as a raw resource when the stored
 * value is "no_mapping" or the saved copy fails. Every route ends in applyMappingEntity, which
 * rebuilds the shared ConfigurationManager from scratch and sets mappingLoaded only once all its
 * steps finish. The loaders log failures and report them through the listener's trackError instead
 * of throwing them.
 */
package com.solrarel.clm.clm_android_ninja_base.config;

import android.content.Context;
import android.text.TextUtils;

import com.solrarel.clm.clm_android_ninja_base.Env;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.R;
import com.solrarel.clm.clm_android_ninja_base.common.Callback;
import com.solrarel.clm.clm_android_ninja_base.data.api.MappingDataEntity;
import com.solrarel.clm.clm_android_ninja_base.data.domain.CustomConfigurationData;
import com.solrarel.clm.clm_android_ninja_base.data.domain.CustomMarketConfigurationData;
import com.solrarel.clm.clm_android_ninja_base.data.domain.MappingData;
import com.solrarel.clm.clm_android_ninja_base.data.domain.mapper.MappingDataMapper;
import com.solrarel.clm.clm_android_ninja_base.data.domain.tracker_configuration.TrackerConfigurationData;
import com.solrarel.clm.clm_android_ninja_base.data.network.requests.MappingDataEntityRequest;
import com.solrarel.clm.clm_android_ninja_base.listener.OnEventListener;
import com.solrarel.clm.clm_android_ninja_base.mappers.MappingManager;
import com.solrarel.clm.clm_android_ninja_base.preferences.PreferencesManager;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationMatrixManager {

    public static final String DEBUGGING_REFACTOR = "debugging-refactor";
    public Context context;
    public OnEventListener listener;
    public static ConfigurationMatrixManager instance;

    /**
     * False until an applyMappingEntity call runs to its end, and reset to false at the start of
     * each apply.
     */
    public boolean mappingLoaded = false;


    /**
     * Returns the first instance created; later calls ignore their context and listener arguments.
     */
    public static ConfigurationMatrixManager getInstance(Context context, OnEventListener listener) {
        if (instance == null) {
            instance = new ConfigurationMatrixManager(context, listener);
        }
        return instance;
    }

    public ConfigurationMatrixManager(Context context, OnEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void applyMappingEntity(MappingDataEntity entity) {

        MappingData mappingData = MappingDataMapper.toDomainEntity(entity);
        // Cleared before touching shared state, so hasData reports false while the registry is
        // half rebuilt and stays false if any later step throws.
        mappingLoaded = false;

        ConfigurationManager manager = ConfigurationManager.getInstance();
        // Dropping old configurations first means trackers missing from the new matrix end up with
        // a null configuration instead of a stale one.
        manager.clear();
        manager.setMatrixVersion(mappingData.getMatrixVersion());

        PreferencesManager.setNextUpdate(mappingData.getNextUpdateHour());
        for (Map.Entry<String, TrackerConfigurationData> entry : mappingData.getTrackerConfigurations().entrySet()) {
            Logger.d(DEBUGGING_REFACTOR, "Adding tracker configuration: " + entry.getKey() + ", " + entry.getValue());
            manager.addConfiguration(entry.getKey(), entry.getValue());
        }

        // The tracker list and Hydra settings resolve in three layers: the matrix-wide tracker
        // list, then the entry for this app's package name, then that entry's country override. A
        // later layer wins only when its value is non-empty. For example, global trackers [A, B],
        // package trackers [C] and an empty country list yield [C].
        List<String> trackers = new ArrayList<>();
        Map<String, String> hydraParams = null;
        String hydraPath = "";
        String hydraErrorPath = "";
        String hydraSurveyPath = "";


        if (mappingData.getAvailableTrackers() != null) {
            trackers = mappingData.getAvailableTrackers();
        }

        // Without a context the package name is empty, so the per-package layer applies only if
        // the matrix has an entry under an empty key.
        String packageName = context == null ? "" : context.getPackageName();
        String countryCode = Ninja.getCurrentCountry();

        if (mappingData.getCustomMarketConfigurations().containsKey(packageName)) {

            CustomMarketConfigurationData customConfiguration = mappingData.getCustomMarketConfigurations().get(packageName);
            if (customConfiguration.getTrackers() != null && !customConfiguration.getTrackers().isEmpty()) {
                trackers = customConfiguration.getTrackers();
            }
            hydraParams = customConfiguration.getHydraParams();
            if (!TextUtils.isEmpty(customConfiguration.getHydraPath())) {
                hydraPath = customConfiguration.getHydraPath();
            }
            if (customConfiguration.getHydraErrorPath() != null && !customConfiguration.getHydraErrorPath().equals("")) {
                hydraErrorPath = customConfiguration.getHydraErrorPath();
            }
            if (customConfiguration.getHydraSurveyPath() != null && !customConfiguration.getHydraSurveyPath().equals("")) {
                hydraSurveyPath = customConfiguration.getHydraSurveyPath();
            }

            if (customConfiguration.containsCountryConfiguration(countryCode)) {
                CustomConfigurationData countryConfiguration = customConfiguration.getCountryConfiguration(countryCode);
                if (countryConfiguration.getTrackers() != null && !countryConfiguration.getTrackers().isEmpty()) {
                    trackers = countryConfiguration.getTrackers();
                }
                // Country params are merged into the package layer's own map, and country values
                // win on shared keys: package {a=1, b=2} plus country {b=3} gives {a=1, b=3}. When
                // the package layer gave no map, the country map is used as it is.
                if (hydraParams != null) {
                    hydraParams.putAll(countryConfiguration.getHydraParams());
                } else {
                    hydraParams = countryConfiguration.getHydraParams();
                }
                if (!TextUtils.isEmpty(countryConfiguration.getHydraPath())) {
                    hydraPath = countryConfiguration.getHydraPath();
                }
                if (countryConfiguration.getHydraErrorPath() != null && !countryConfiguration.getHydraErrorPath().equals("")) {
                    hydraErrorPath = countryConfiguration.getHydraErrorPath();
                }
                if (countryConfiguration.getHydraSurveyPath() != null && !countryConfiguration.getHydraSurveyPath().equals("")) {
                    hydraSurveyPath = countryConfiguration.getHydraSurveyPath();
                }
            }
        }
        // The Hydra entry was already registered in the loop above. Its extra JSON is patched with
        // the resolved params and stream paths and then registered again, so
        // Ninja.setConfiguration receives the patched data. An empty value leaves whatever the
        // matrix already had under that key.
        TrackerConfigurationData hydraConfiguration = manager.getConfigurationForTracker("H");
        if (hydraConfiguration != null) {
            try {
                if (hydraParams != null && !hydraParams.isEmpty()) {
                    hydraConfiguration.getExtra().put(CustomConfiguration.PARAMS, new JSONObject(hydraParams));
                }
                if (!TextUtils.isEmpty(hydraPath)) {
                    hydraConfiguration.getExtra().put(CustomConfiguration.PATH, hydraPath);
                }

                if (hydraErrorPath != null && !hydraErrorPath.equals("")) {
                    hydraConfiguration.getExtra().put(CustomConfiguration.ERROR_PATH, hydraErrorPath);
                }

                if (hydraSurveyPath != null && !hydraSurveyPath.equals("")) {
                    hydraConfiguration.getExtra().put(CustomConfiguration.SURVEY_PATH, hydraSurveyPath);
                }
            } catch (JSONException e) {
                // A JSON failure here is only logged. The configuration is still re-added with
                // whatever was written before the failure.
                Logger.e("ConfMatrixManager", e);
            }
            manager.addConfiguration("H", hydraConfiguration);
        }

        Logger.d(DEBUGGING_REFACTOR, "Available trackers: " + StringUtils.listToString(trackers));

        // availableTrackers appends "H" to this list, so Hydra is always listed even when the
        // matrix omits it.
        manager.availableTrackers(trackers);

        MappingManager mappingManager = MappingManager.getInstance();
        mappingManager.setMappings(mappingData.getNameMappings());
        Logger.d(DEBUGGING_REFACTOR, "Mappings: " + mappingData.getNameMappings());
        // Reached only when every step above succeeded.
        mappingLoaded = true;


    }

    public final void loadRawMapping() {
        Logger.d("ConfMatrixManager", "Load mapping for raw");
        // Reads the bundled matrix_config resource as UTF-8, in 1024-char chunks, into a string.
        // The stream is closed in finally even when reading fails.
        InputStream resourceReader = context.getResources().openRawResource(R.raw.matrix_config);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(resourceReader, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                resourceReader.close();
            }
        } catch (Exception e) {
            // A read failure is reported and the method returns without applying anything, so the
            // previously applied mapping and the hasData state stay as they were.
            String errorDetails = StringUtils.getErrorString(e);
            listener.trackError(errorDetails, "ConfigurationMatrixManager:loadFromRaw", "LOAD_RAW", "HydraTracker");
            Logger.e("ConfMatrixManager", "Error while trying to load json config");
            Logger.e("ConfMatrixManager", e);
            return;
        }

        String jsonString = writer.toString();
        try {
            // Parsing and applying happen outside the read try, so their failures are reported
            // under a separate error type, LOAD_DATA.
            getDataEntityFromRaw(jsonString);
        } catch (Exception e) {

            String errorDetails = StringUtils.getErrorString(e);
            listener.trackError(errorDetails, "MappingDataEntity.getFromRaw", "LOAD_DATA", "HydraTracker");
            Logger.e("ConfMatrixManager", "Error loading data from JSON");
            Logger.e(e);
        }

    }

    /**
     * @param jsonString JsonString to convert into MappingDataEntity
     */
    public void getDataEntityFromRaw(String jsonString) {
        Logger.d("getDataEntityFromRaw " + jsonString);
        MappingDataEntity entity = MappingDataEntity.getFromRaw(jsonString);
        applyMappingEntity(entity);
    }


    /**
     * @return true if the data is loaded
     */
    public boolean hasData() {
        return mappingLoaded;
    }

    public void loadDefaultMapping() {

        Logger.d("ConfMatrixManager", "Try to load default mapping or last one saved in a the device");
        String savedDefaultJson = PreferencesManager.getDefaultMapping();

        // The "no_mapping" value sends the load straight to the bundled resource. Any other stored
        // string is parsed as a saved matrix, and if that throws, the bundled resource is loaded
        // instead.
        if ("no_mapping".equals(savedDefaultJson)) {
            loadRawMapping();
        } else {
            try {
                Logger.d("loadDefaultMapping from saved " + savedDefaultJson);
                getDataEntityFromRaw(savedDefaultJson);

            } catch (Exception e) {
                String errorDetails = StringUtils.getErrorString(e);
                listener.trackError(errorDetails, "ConfigurationMatrixManager:loadDefaultMapping", "LOAD_DEFAULT", "HydraTracker");
                loadRawMapping();
                Logger.e("ConfMatrixManager", e);
            }
        }

    }

    public void setUpMapping() {

        // The URL comes from Env.server. When that returns null or empty, nothing is fetched and
        // the last-update time is not set.
        String matrixUrl = Env.server("https://config.tracking.example/config-verticals-android.json");
        //Avoid calling matrix url when is not defined
        if (TextUtils.isEmpty(matrixUrl)) {
            Logger.d("ConfMatrixManager", "No matrix url defined");
            return;
        }
        Logger.d("ConfMatrixManager", "Setting Up Mapping");
        // The fetch is announced as a fetching_matrix event, which carries the stored install
        // referrer when there is one.
        String referrer = PreferencesManager.getReferrer();
        if (referrer != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("install_referrer", referrer);
            listener.trackEvent("fetching_matrix", params);
            Logger.d("fetching_matrix", referrer);
        } else {
            listener.trackEvent("fetching_matrix");
        }

        MappingDataEntityRequest mappingRequest = new MappingDataEntityRequest();
        mappingRequest.setCallback(new Callback<MappingDataEntity>() {
            @Override
            public void onSuccess(MappingDataEntity data) {

                Logger.d("ConfMatrixManager", "Success retrieving mapping");
                String raw = data.getRaw();
                Logger.d("ConfMatrixManager", raw);

                try {
                    // The raw JSON is saved only after applyMappingEntity returns, so a matrix
                    // that fails to apply is not stored for loadDefaultMapping to replay.
                    applyMappingEntity(data);
                    Logger.d("ConfMatrixManager", "Save Default Json");
                    PreferencesManager.saveMapping(raw);
                } catch (Exception e) {
                    String errorDetails = StringUtils.getErrorString(e);
                    listener.trackError(errorDetails, "ConfigurationMatrixManager:onSuccess", "LOAD_DATA", "HydraTracker");
                    Logger.e("ConfMatrixManager", "Error loading data from JSON");
                    Logger.e("ConfMatrixManager", e);
                }

            }

            @Override
            public void onError(Exception e) {

                // Request errors are only reported; the currently applied mapping is left as it
                // was.
                String errorName = "ConfigurationMatrixManager:onError";
                String errorType = "MAPPING";
                String errorDetails = "errorMessage=" + e.getMessage();

                Logger.e("ConfMatrixManager", "Error retrieving mapping");
                Logger.e("ConfMatrixManager", "errorDetails: " + errorDetails + ", " + "method: " + errorName + ", errorName: " + errorType);
                listener.trackError(errorDetails, errorName, errorType, "HydraTracker");
            }

        });
        mappingRequest.execute(matrixUrl);
        // Recorded whether the request succeeds or fails.
        PreferencesManager.setLastUpdate();
    }
}
