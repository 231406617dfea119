/*
 * Validates a ClientConfig and turns it into the base parameters attached to tracked events: the
 * lowercased country code, an SDK version tag, a dev flag outside the live environment, the app
 * version, the device token and the advertising id. Extra default parameters from the config are
 * kept in a separate map. The constructor fills every field; HydraTracker rebuilds an instance on
 * each fillParams call and merges getParams, and in addDefaultParams also getDefaultParams, into
 * outgoing event maps.
 */
package com.solrarel.clm.clm_android_ninja_base.params;

import com.solrarel.clm.clm_android_ninja_base.ClientConfig;
import com.solrarel.clm.clm_android_ninja_base.Env;
import com.solrarel.clm.clm_android_ninja_base.constants.ValidCountry;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DefaultParams {

    /**
     * Holds the code exactly as configured, keeping its case; the "cC" entry in params is the
     * lowercased copy.
     */
    public String country = "";

    public Map<String, Object> params = new HashMap<>();

    public final String googleAdvertisingId;

    /**
     * Kept apart from params because fillParams merges only params; addDefaultParams adds these
     * entries afterwards, so they override same-named keys.
     */
    public Map<String, Object> defaultParams = new HashMap<>();

    public DefaultParams(ClientConfig config) throws RuntimeException {
        if (config == null) {
            throw new RuntimeException("ClientConfig can't be null.");
        }
        // Uppercasing with Locale.ENGLISH makes the check ignore case without being affected by
        // the device locale, so "pl" and "PL" pass or fail the same way.
        if (config.getCountryCode() == null || !ValidCountry.isValid(config.getCountryCode().toUpperCase(Locale.ENGLISH))) {
            throw new RuntimeException("ClientConfig#getCountryCode() is not valid.");
        }
        if (config.getContext() == null) {
            throw new RuntimeException("ClientConfig#getContext() can't be null.");
        }
        if (config.getEnvironment() == null) {
            throw new RuntimeException("ClientConfig#getEnvironment() can't be null.");
        }
        if (config.getDefaultParams() != null) {
            defaultParams.putAll(config.getDefaultParams());
        }
        country = config.getCountryCode();
        params.put("cC", country.toLowerCase(Locale.ENGLISH));
        params.put("ninjaVer", "2.0.74");
        // Only non-live environments get "env"; live events carry no "env" key at all.
        if (config.getEnvironment() != Env.LIVE) {
            params.put("env", "dev");
        }
        // The app version, device token and advertising id fall back to non-null strings, so
        // params never holds null for "v", "dt" or "gaid".
        String appName = config.getAppVersionValue() != null ? config.getAppVersionValue() : "Android-Undefined";
        params.put("v", appName);
        String deviceToken = config.getDeviceToken() != null ? config.getDeviceToken() : "";
        params.put("dt", deviceToken);
        googleAdvertisingId =  config.getGoogleAdvertisingId() !=null ? config.getGoogleAdvertisingId() : "";
        params.put("gaid", googleAdvertisingId);
    }

    public String getCountry() {
        return country;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getGoogleAdvertisingId() {
        return googleAdvertisingId;
    }

    public Map<String, Object> getDefaultParams() {
        return defaultParams;
    }

}
