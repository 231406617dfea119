package com.solrarel.clm.clm_android_ninja_base.data.domain.mapper;

import com.solrarel.clm.clm_android_ninja_base.data.api.CustomConfiguration;
import com.solrarel.clm.clm_android_ninja_base.data.api.CustomMarketConfiguration;
import com.solrarel.clm.clm_android_ninja_base.data.domain.CustomConfigurationData;
import com.solrarel.clm.clm_android_ninja_base.data.domain.CustomMarketConfigurationData;

import java.util.HashMap;
import java.util.Map;

public class CustomMarketConfigurationDataMapper {
    public static CustomMarketConfigurationData toDomainEntity(
            CustomMarketConfiguration configuration) {
        CustomMarketConfigurationData data = new CustomMarketConfigurationData();
        // A null input yields an empty object instead of null. In that case countryConfiguration
        // stays null, unlike the path below, where it is always set.
        if (configuration == null) return data;
        data.setHydraPath(configuration.getHydraPath());
        data.setHydraErrorPath(configuration.getHydraErrorPath());
        data.setHydraSurveyPath(configuration.getHydraSurveyPath());
        // The setters keep whatever references the getters return, so the domain object shares the
        // parameter map and tracker list it is given.
        data.setHydraParams(configuration.getHydraParams());
        data.setTrackers(configuration.getTrackers());
        Map<String, CustomConfiguration> countryConfiguration = configuration.
                getCountryConfiguration();
        // Always a fresh map, so a source with no country configuration still produces an empty,
        // non-null map. For example, a source with two country keys yields two converted entries
        // under the same keys.
        Map<String, CustomConfigurationData> domainCountryConfig = new HashMap<>();
        if (countryConfiguration != null) {
            for (Map.Entry<String, CustomConfiguration> entry : countryConfiguration.entrySet()) {
                domainCountryConfig.put(entry.getKey(),
                 CustomConfigurationDataMapper.toDomainEntry(entry.getValue()));
            }
        }
        data.setCountryConfiguration(domainCountryConfig);

        return data;
    }
}
