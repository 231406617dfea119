/*
 * Adds a per-country layer to the base configuration: a map from a country code string to its own
 * configuration, with lookups by that code.
 */
package com.solrarel.clm.clm_android_ninja_base.data.domain;

import java.util.Map;

public class CustomMarketConfigurationData extends CustomConfigurationData {
    
    /**
     * Null until setCountryConfiguration runs. Both lookup methods dereference it directly, so it
     * must be set before either is called.
     */
    public Map<String, CustomConfigurationData> countryConfiguration;

    public boolean containsCountryConfiguration(String countryCode) {
        return countryConfiguration.containsKey(countryCode);
    }

    public CustomConfigurationData getCountryConfiguration(String countryCode) {
        return countryConfiguration.get(countryCode);
    }

    public void setCountryConfiguration(Map<String, CustomConfigurationData> countryConfiguration) {
        this.countryConfiguration = countryConfiguration;
    }

    @Override
    public String toString() {
        return "CustomMarketConfigurationData{" + "\n" +
                super.toString() + "\n" +
                "countryConfiguration=" + countryConfiguration + "\n" +
                '}';
    }
}
