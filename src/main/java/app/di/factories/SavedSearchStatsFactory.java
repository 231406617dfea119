/*
 * Builds a SearchCountStore over the holder's SharedPreferences and seeds its savedSearchCount
 * from the stored "saved_search_count" integer, creating a new store on each get().
 */
package app.di.factories;

import android.content.SharedPreferences;

import app.map.SearchCountStore;
import app.storage.PreferencesHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class SavedSearchStatsFactory implements Provider {

    public final SavedSearchModule module;
    public final Provider<PreferencesHolder> preferencesHolder;

    public SavedSearchStatsFactory(SavedSearchModule module, Provider<PreferencesHolder> preferencesHolder) {
        this.module = module;
        this.preferencesHolder = preferencesHolder;
    }

    @Override
    public Object get() {
        SavedSearchModule module = this.module;
        PreferencesHolder holder = preferencesHolder.get();
        Objects.requireNonNull(module);
        SharedPreferences sharedPreferences;
        // The assignment inside the argument keeps a reference to the same SharedPreferences for
        // the read on the next line.
        SearchCountStore store = new SearchCountStore(sharedPreferences = holder.preferences);
        // With no stored key the count starts at 0; if 3 was saved earlier, the new store starts
        // at 3.
        store.savedSearchCount = sharedPreferences.getInt("saved_search_count", 0);
        return store;
    }

}
