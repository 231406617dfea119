/*
 * Carries a shared preferences instance that other code reads and edits.
 */
package app.storage;

import android.content.SharedPreferences;

public class PreferencesHolder {

    public SharedPreferences preferences;

    public PreferencesHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }

}
