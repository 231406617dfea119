/*
 * Turns the API form of the configuration matrix into MappingData by walking three maps in turn:
 * name mappings, tracker settings and custom market settings. Each walk builds a fresh HashMap
 * under the same keys and converts each value. Update hour, tracker ids and matrix version are
 * copied across unchanged. Nothing is checked for null, so the entity and all three of its maps
 * must be present.
 */
package com.solrarel.clm.clm_android_ninja_base.data.domain.mapper;

import com.solrarel.clm.clm_android_ninja_base.data.api.CustomMarketConfiguration;
import com.solrarel.clm.clm_android_ninja_base.data.api.MappingDataEntity;
import com.solrarel.clm.clm_android_ninja_base.data.api.TrackerConfigurations;
import com.solrarel.clm.clm_android_ninja_base.data.domain.CustomMarketConfigurationData;
import com.solrarel.clm.clm_android_ninja_base.data.domain.MappingData;
import com.solrarel.clm.clm_android_ninja_base.data.domain.NameMapping;
import com.solrarel.clm.clm_android_ninja_base.data.domain.tracker_configuration.TrackerConfigurationData;

import java.util.HashMap;
import java.util.Map;

public class MappingDataMapper {

    /**
     * Each "map" entry (event or param name -> tracker key -> tracked name) becomes a NameMapping.
     */
    public static MappingData toDomainEntity(MappingDataEntity entity) {
        MappingData data = new MappingData();
        Map<String, NameMapping> nameMappings = new HashMap<>();
        // For example, "search" mapped to {tracker A: "srch"} becomes key "search" with a
        // NameMapping over that inner map. The inner map is handed over as is.
        for (Map.Entry<String, Map<String, String>> entry : entity.getNamingMappings().getMappingByTracker().entrySet()) {
            nameMappings.put(entry.getKey(), new NameMapping(entry.getValue()));
        }
        data.setNameMappings(nameMappings);
        // The update hour, tracker ids and version are copied without conversion.
        data.setNextUpdateHour(entity.getUpdateHours());
        data.setAvailableTrackers(entity.getTrackersIDs());
        data.setMatrixVersion(entity.getVersion());

        Map<String, TrackerConfigurationData> trackerConfigurations = new HashMap<>();
        // Each tracker's flags go through the domain object's setters, and the keys stay the
        // tracker keys from the matrix.
        for (Map.Entry<String, TrackerConfigurations> entry : entity.getTrackersConfigurations().entrySet()) {
            TrackerConfigurations configuration = entry.getValue();
            TrackerConfigurationData configurationData = new TrackerConfigurationData();
            configurationData.defaultTrackEvent(configuration.isDefaultTrackEvent());
            configurationData.defaultUseParameter(configuration.isDefaultUseParameter());
            // The API flag is isUseLogs, while the domain setter is defaultUseLogs; they are the
            // same value.
            configurationData.defaultUseLogs(configuration.isUseLogs());
            // The extra settings object is passed through by reference.
            configurationData.setExtra(configuration.getExtra());
            trackerConfigurations.put(entry.getKey(), configurationData);
        }
        data.setTrackerConfigurations(trackerConfigurations);

        Map<String, CustomMarketConfigurationData> customMarketConfigurations = new HashMap<>();
        // Each market entry is converted by CustomMarketConfigurationDataMapper under the same
        // key.
        for (Map.Entry<String, CustomMarketConfiguration> entry : entity.getCustomMarketConfigurations().entrySet()) {
            customMarketConfigurations.put(entry.getKey(), CustomMarketConfigurationDataMapper.toDomainEntity(entry.getValue()));
        }
        data.setCustomMarketConfigurations(customMarketConfigurations);
        return data;
    }
}
