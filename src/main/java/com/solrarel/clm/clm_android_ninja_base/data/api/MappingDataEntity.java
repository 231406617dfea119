/*
 * Turns the raw mapping response string into one object holding naming mappings, tracker IDs,
 * per-tracker settings, market configurations, a version and an update interval. getFromRaw parses
 * each part in turn through MappingConfiguration, TrackerConfigurations and
 * CustomMarketConfiguration. On bad JSON it does not throw; it logs the error and returns the
 * partly filled entity. The getters and setters expose the fields directly.
 */
package com.solrarel.clm.clm_android_ninja_base.data.api;

import com.solrarel.clm.clm_android_ninja_base.utils.JsonUtils;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MappingDataEntity {
    /**
     * Keeps the exact text the entity was built from, even when parsing that text fails.
     */
    public String raw = "";
    // org.json.JSONObject "map" entry
    public MappingConfiguration namingMappings;
    public List<String> trackersIDs;
    public Map<String, TrackerConfigurations> trackersConfigurations;
    public Map<String, CustomMarketConfiguration> customMarketConfigurations;
    public String version;
    public int updateHours;

    public MappingDataEntity(String raw) {
        this.raw = raw;
    }

    public static MappingDataEntity getFromRaw (String raw) {
        // The entity is created before parsing, so it can be returned with raw set whatever
        // happens below.
        MappingDataEntity entity = new MappingDataEntity(raw);
        try {
            Logger.d("Raw Response: "+raw);
            JSONObject responseJSON = new JSONObject(raw);
            // Fields are assigned in this order, and a JSONException at any step leaves that field
            // and every later one unset. For example, a custom entry that isn't an object keeps
            // namingMappings, trackersIDs and trackersConfigurations, but leaves
            // customMarketConfigurations and version null and updateHours at 0 rather than 24. A
            // missing map key yields an empty MappingConfiguration, not null.
            entity.namingMappings = MappingConfiguration.getFromJSONObject(responseJSON.has("map") ? responseJSON.getJSONObject("map") : new JSONObject());
            entity.trackersIDs = JsonUtils.getArrayForKey(responseJSON, "trackers");
            entity.trackersConfigurations = responseJSON.has("config") ? TrackerConfigurations.getFromJSONObject(responseJSON.getJSONObject("config")) : new HashMap<>();
            entity.customMarketConfigurations = responseJSON.has("custom") ? CustomMarketConfiguration.getFromJSONObject(responseJSON.getJSONObject("custom")) : new HashMap<>();
            // Absent keys fall back to version "default" and 24 update hours. getInt throws
            // JSONException on an update_hours value it can't read as a number.
            entity.version = responseJSON.has("version") ? responseJSON.getString("version") : "default";
            entity.updateHours = responseJSON.has("update_hours") ? responseJSON.getInt("update_hours") : 24;
        } catch (JSONException e) {
            Logger.d("MappingDataEntity", "Error trying to parse raw response in mapping");
            Logger.e("MappingDataEntity", e);
        }
        return entity;
    }

    public Map<String, CustomMarketConfiguration> getCustomMarketConfigurations() {
        return customMarketConfigurations;
    }

    public MappingConfiguration getNamingMappings() {
        return namingMappings;
    }

    public String getRaw() {
        return raw;
    }

    public Map<String, TrackerConfigurations> getTrackersConfigurations() {
        return trackersConfigurations;
    }

    public List<String> getTrackersIDs() {
        return trackersIDs;
    }

    public int getUpdateHours() {
        return updateHours;
    }

    public String getVersion() {
        return version;
    }

    public void setCustomMarketConfigurations(Map<String, CustomMarketConfiguration> customMarketConfigurations) {
        this.customMarketConfigurations = customMarketConfigurations;
    }

    public void setNamingMappings(MappingConfiguration namingMappings) {
        this.namingMappings = namingMappings;
    }

    public void setTrackersConfigurations(Map<String, TrackerConfigurations> trackersConfigurations) {
        this.trackersConfigurations = trackersConfigurations;
    }

    public void setTrackersIDs(List<String> trackersIDs) {
        this.trackersIDs = trackersIDs;
    }

    public void setUpdateHours(int updateHours) {
        this.updateHours = updateHours;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "MappingDataEntity{" +
                "\nnamingMappings=" + namingMappings +
                "\n, trackersIDs=" + trackersIDs +
                "\n, trackersConfigurations=" + StringUtils.mapToString(trackersConfigurations) +
                "\n, customMarketConfigurations=" + StringUtils. mapToString(customMarketConfigurations) +
                "\n, version='" + version + '\'' +
                "\n, updateHours=" + updateHours +
                "\n}";
    }
}
