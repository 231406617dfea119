/*
 * Supplies the country code that the configuration matrix uses to pick per-country settings.
 */
package com.solrarel.clm.clm_android_ninja_base;

/**
 * Gives the country the configuration matrix picks its per-country settings by.
 */
public interface CountryProvider {
    String getCountry();
}
