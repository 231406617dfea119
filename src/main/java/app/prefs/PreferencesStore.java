/*
 * Holds a SharedPreferences instance and session fields. Only loggedIn, which starts as false, and
 * preferences are set; the other fields keep Java defaults of null or 0.
 */
package app.prefs;

import android.content.SharedPreferences;

public class PreferencesStore {
    public static final String PREFS_NAME;
    public Boolean loggedIn;
    public String sessionToken;
    public SharedPreferences preferences;
    public String deviceId;
    public int retryCount;
    public int listType;
    static {
        PREFS_NAME = "a";
    }

    public PreferencesStore(SharedPreferences preferences) {
        loggedIn = Boolean.FALSE;
        this.preferences = preferences;
    }
}
