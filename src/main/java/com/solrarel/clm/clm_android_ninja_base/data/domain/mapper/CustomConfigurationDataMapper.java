/*
 * Copies the Hydra paths, the Hydra parameters and the trackers from the API configuration into
 * the domain object, with a null input handled by returning empty data.
 */
package com.solrarel.clm.clm_android_ninja_base.data.domain.mapper;

import com.solrarel.clm.clm_android_ninja_base.data.api.CustomConfiguration;
import com.solrarel.clm.clm_android_ninja_base.data.domain.CustomConfigurationData;

public class CustomConfigurationDataMapper {

    public static CustomConfigurationData toDomainEntry(CustomConfiguration configuration) {
        CustomConfigurationData data = new CustomConfigurationData();
        // A null configuration gives a default object instead of null, so callers need no null
        // check.
        if (configuration == null) return data;
        // Values are copied by reference, so the domain object shares any map or list with the API
        // object.
        data.setHydraPath(configuration.getHydraPath());
        data.setHydraErrorPath(configuration.getHydraErrorPath());
        data.setHydraSurveyPath(configuration.getHydraSurveyPath());
        data.setHydraParams(configuration.getHydraParams());
        data.setTrackers(configuration.getTrackers());
        return data;
    }
}
