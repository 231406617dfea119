/*
 * The values the tracking library reads from the app when it starts, gathered into one interface
 * the app implements.
 */
package com.solrarel.clm.clm_android_ninja_base;

import android.content.Context;

import java.util.Map;

/**
 * What the app hands to Ninja.init: the context, stream, country and the values sent with every
 * event.
 */
public interface ClientConfig {
    String getAppVersionValue();

    Context getContext();

    String getCountryCode();

    /**
     * Parameters sent with every event.
     */
    Map<String, Object> getDefaultParams();

    String getDeviceToken();

    Env getEnvironment();

    String getGoogleAdvertisingId();

    String getStreamName();
}
