/*
 * Reads and writes the chosen language code in the holder's SharedPreferences under one fixed key,
 * falling back to a static default when nothing has been saved.
 */
package app.language;

import android.content.SharedPreferences;

import app.storage.PreferencesHolder;

/**
 * Preferences for language
 */
public class LanguagePreferences {
    /**
     * Static, so it is shared by all instances; it stays null until assigned and is returned
     * whenever no language has been saved.
     */
    public static String defaultLanguage;

    public String getSelectedLanguage(PreferencesHolder preferencesHolder) {
        return preferencesHolder.preferences.getString("ua.otodom_SELECTED_LANGUAGE", defaultLanguage);
    }

    public void saveSelectedLanguage(PreferencesHolder preferencesHolder, String language) {
        SharedPreferences.Editor editor = preferencesHolder.preferences.edit();
        editor.putString("ua.otodom_SELECTED_LANGUAGE", language);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }
}
