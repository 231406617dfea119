package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Stand-in for play-services-ads-identifier's AdvertisingIdClient: the real one asks the Google
 * Play services app (with Google's signatures) over a bound service, which no device here has.
 * The device's advertising id is the system property gms.advertising.id; without it, Play
 * services count as missing, the unavailable path the callers handle.
 */
public class AdvertisingIdClient {

    /**
     * Unlike the Play services client, which throws IllegalStateException when called on the main
     * thread, this stub answers on any thread.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        String id = System.getProperty("gms.advertising.id");
        if (id == null || id.isEmpty()) {
            throw new GooglePlayServicesNotAvailableException(1);
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
