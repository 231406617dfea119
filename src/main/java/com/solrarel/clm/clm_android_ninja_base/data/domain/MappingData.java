/*
 * Gathers one mapping payload into public fields with getters and setters. It holds name mappings,
 * available trackers, per-tracker configurations, per-market custom configurations, a matrix
 * version and an update hour. Lookups are nested. A name is found through nameMappings and then
 * NameMapping.getNameByTracker. A market entry in customMarketConfigurations can lead through its
 * countryConfiguration to a per-country configuration. The collection fields start null; only
 * matrixVersion has a preset value.
 */
package com.solrarel.clm.clm_android_ninja_base.data.domain;

import com.solrarel.clm.clm_android_ninja_base.data.domain.tracker_configuration.TrackerConfigurationData;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class MappingData {
    /**
     * Each value maps tracker names to names, so resolving a name takes two lookups: first by this
     * key, then by tracker.
     */
    public Map<String, NameMapping> nameMappings;
    /**
     * A plain int, so it reads 0 when never set rather than null.
     */
    public int nextUpdateHour;
    public List<String> availableTrackers;
    /**
     * Each value carries its own country map, giving a market-then-country path to a
     * CustomConfigurationData.
     */
    public Map<String, CustomMarketConfigurationData> customMarketConfigurations;
    public Map<String, TrackerConfigurationData> trackerConfigurations;
    // Default value
    public String matrixVersion = "default";

    public List<String> getAvailableTrackers() {
        return availableTrackers;
    }

    public Map<String, CustomMarketConfigurationData> getCustomMarketConfigurations() {
        return customMarketConfigurations;
    }

    public String getMatrixVersion() {
        return matrixVersion;
    }

    public Map<String, NameMapping> getNameMappings() {
        return nameMappings;
    }

    public int getNextUpdateHour() {
        return nextUpdateHour;
    }

    public Map<String, TrackerConfigurationData> getTrackerConfigurations() {
        return trackerConfigurations;
    }

    public void setAvailableTrackers(List<String> availableTrackers) {
        this.availableTrackers = availableTrackers;
    }

    public void setCustomMarketConfigurations(Map<String, CustomMarketConfigurationData> customMarketConfigurations) {
        this.customMarketConfigurations = customMarketConfigurations;
    }

    public void setMatrixVersion(String matrixVersion) {
        this.matrixVersion = matrixVersion;
    }

    public void setNameMappings(Map<String, NameMapping> nameMappings) {
        this.nameMappings = nameMappings;
    }

    public void setNextUpdateHour(int nextUpdateHour) {
        this.nextUpdateHour = nextUpdateHour;
    }

    public void setTrackerConfigurations(Map<String, TrackerConfigurationData> trackerConfigurations) {
        this.trackerConfigurations = trackerConfigurations;
    }

    @Override
    public String toString() {
        // Lists all six fields on separate lines, with matrixVersion in single quotes.
        return "MappingData{" + "\n" +
                "nameMappings=" + nameMappings +
                ", \navailableTrackers=" + availableTrackers +
                ", \ntrackerConfigurations=" + trackerConfigurations +
                ", \ncustomMarketConfigurations=" + customMarketConfigurations +
                ", \nmatrixVersion='" + matrixVersion + '\'' +
                ", \nnextUpdateHour=" + nextUpdateHour +
                "\n}";
    }
}
