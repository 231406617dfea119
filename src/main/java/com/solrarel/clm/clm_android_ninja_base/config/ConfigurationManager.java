/*
 * Keeps one process-wide registry of tracker configurations keyed by tracker key, plus the list of
 * tracker names that may run and the version of the loaded matrix. addConfiguration passes each
 * configuration on to Ninja before storing it. clear detaches configurations from every tracker
 * Ninja reports before emptying the map, so the map and the trackers change together.
 * ConfigurationMatrixManager drives it in order: clear, set the version, add configurations, then
 * set the available trackers.
 */
package com.solrarel.clm.clm_android_ninja_base.config;

import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.data.domain.tracker_configuration.TrackerConfigurationData;
import com.solrarel.clm.clm_android_ninja_base.trackers.Tracker;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationManager {

    public Map<String, TrackerConfigurationData> configurations = new HashMap<>();
    public List<String> trackerNames = new ArrayList<>();



    public String matrixVersion = "unknown";

    public String getMatrixVersion() {
        return matrixVersion;
    }

    public void setMatrixVersion(String version) {
        this.matrixVersion = version;
    }

    public static ConfigurationManager instance;

    /**
     * Lazily creates the shared instance on first use, with no locking. setInstance can replace
     * it.
     */
    public static ConfigurationManager getInstance() {
        if (instance == null) {
            instance = new ConfigurationManager();
        }
        return instance;
    }

    public static void setInstance(ConfigurationManager instance) {
        ConfigurationManager.instance = instance;
    }

    public void addConfiguration(String trackerKey, TrackerConfigurationData configuration) {
        try {
            Logger.d("ConfigurationManager", "Creating configuration for tracker " + trackerKey);
            // Ninja.setConfiguration runs first, so if it throws, the map gets no entry for this
            // key and the exception is only logged.
            Ninja.setConfiguration(trackerKey, configuration);
            configurations.put(trackerKey, configuration);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void availableTrackers(List<String> trackerNames) {
        if (trackerNames != null) {
            // The caller's list is kept by reference and "H" is appended to it, so the list passed
            // in changes and each call adds another "H". A null list keeps the previous names.
            this.trackerNames = trackerNames;
            //Add Hydra tracker by default
            this.trackerNames.add("H");
        }
    }

    /**
     * Only configurations are dropped; trackerNames and matrixVersion are left as they were.
     */
    public void clear() {
        for (Tracker tracker : Ninja.getTrackers().values()) {
            tracker.setConfiguration(null);
        }
        configurations.clear();
    }

    public List<String> getAvailableTrackers() {
        return trackerNames;
    }

    public TrackerConfigurationData getConfigurationForTracker(String name) {
        if (name == null) {
            return null;
        }
        Logger.d("ConfigurationManager", "Getting configuration for tracker: " + name);
        Logger.d("ConfigurationManager", "Keys: " + configurations.keySet().toString());
        if (configurations.containsKey(name)) {
            return configurations.get(name);
        } else {
            return null;
        }
    }

    public TrackerConfigurationData getConfigurationForTracker(Tracker tracker) {
        if (tracker == null) {
            return null;
        }
        Logger.d("ConfigurationManager", "Getting configuration for tracker: " + tracker.getKey());
        Logger.d("ConfigurationManager", "Keys: " + configurations.keySet().toString());
        if (configurations.containsKey(tracker.getKey())) {
            return configurations.get(tracker.getKey());
        } else {
            return null;
        }
    }
}
