/*
 * Keeps the last saved search count in a field and in shared preferences under the
 * saved_search_count key.
 */
package app.map;

import android.content.SharedPreferences;

public class SearchCountStore {

    public SharedPreferences preferences;
    public int savedSearchCount;

    public SearchCountStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void saveSearchCount(Integer searchCount) {
        this.savedSearchCount = searchCount;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("saved_search_count", savedSearchCount);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }

}
