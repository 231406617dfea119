/*
 * Static wrapper around three private SharedPreferences files that hold tracker state. The session
 * file stores the install referrer and a cookie value, the hydra file stores the last ETag and the
 * update interval in hours, and the matrix file stores the last matrix update time and the saved
 * matrix content. setContext must run before any getter or setter, because the SharedPreferences
 * fields stay null until then. It opens the files once per process and ignores later calls. Writes
 * use apply, which returns immediately and persists in the background.
 */
package com.solrarel.clm.clm_android_ninja_base.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    /**
     * getDefaultMapping returns this when nothing has been saved, so callers can tell "never
     * saved" apart from saved content.
     */
    public static final String DEFAULT_MAPPING = "no_mapping";
    public static final String HYDRA_SESSION_PREFERENCES = "hydra-session";
    public static final String REFERRER = "referrer";
    public static final int DEFAULT_UPDATE_HOURS = 24;


    public static SharedPreferences hydraPreferences;
    public static SharedPreferences sessionPreferences;
    public static SharedPreferences matrixPreferences;

    /**
     * Set once the files are opened; a later setContext with another Context keeps the first
     * handles.
     */
    public static boolean initialized;

    public static void setContext(Context context) {
        if (!initialized) {
            hydraPreferences = context.getSharedPreferences("hydra_preferences", Context.MODE_PRIVATE);
            sessionPreferences = context.getSharedPreferences(HYDRA_SESSION_PREFERENCES, Context.MODE_PRIVATE);
            matrixPreferences = context.getSharedPreferences("matrix_file_key", Context.MODE_PRIVATE);
            context.getSharedPreferences("cookieStore", Context.MODE_PRIVATE);
            initialized = true;
        }
    }

    public static String getReferrer() {
        return sessionPreferences.getString(REFERRER, null);
    }

    public static void saveReferrer(String referrer) {
        SharedPreferences.Editor edit = sessionPreferences.edit();
        edit.putString(REFERRER, referrer);
        edit.apply();
    }

    public static String getLastEtag() {
        return hydraPreferences.getString("last_etag", "");
    }

    public static void saveLastEtag(String etag) {
        SharedPreferences.Editor edit = hydraPreferences.edit();
        edit.putString("last_etag", etag);
        edit.apply();
    }

    /**
     * Returns 0 when no update time was ever stored or after clearLastUpdate removed it.
     */
    public static long getLastUpdate() {
        return matrixPreferences.getLong("last_matrix_update", 0);
    }

    /**
     * Stores the current wall-clock time in milliseconds, not an elapsed-time clock.
     */
    public static void setLastUpdate() {
        SharedPreferences.Editor edit = matrixPreferences.edit();
        edit.putLong("last_matrix_update", System.currentTimeMillis());
        edit.apply();
    }

    public static void clearLastUpdate() {
        matrixPreferences.edit().remove("last_matrix_update").apply();
    }

    public static void saveMapping(String content) {
        SharedPreferences.Editor edit = matrixPreferences.edit();
        edit.putString("saved_matrix", content);
        edit.apply();
    }

    public static String getDefaultMapping() {
        return matrixPreferences.getString("saved_matrix", DEFAULT_MAPPING);
    }

    public static String getSessionValue() {
        return sessionPreferences.getString("onap", "");
    }

    public static void saveCookie(String cookie) {
        SharedPreferences.Editor edit = sessionPreferences.edit();
        edit.putString("onap", cookie);
        edit.apply();
    }

    public static void setNextUpdate(int hours){
        SharedPreferences.Editor  edit  = hydraPreferences.edit();
        edit.putInt("update_hours", hours);
        edit.apply();
    }

    /**
     * A missing key yields 24, and a stored value of 0 or below, for example -5, also falls back
     * to DEFAULT_UPDATE_HOURS, so callers always get a positive interval.
     */
    public static int getNextUpdate(){
        int updateHours = hydraPreferences.getInt("update_hours", 24);
        return updateHours  > 0 ? updateHours :  DEFAULT_UPDATE_HOURS;
    }
}
