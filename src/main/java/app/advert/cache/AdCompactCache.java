/*
 * LRU cache of compact ads keyed by ad id. Without a sizeOf override each entry counts as one, so
 * the bound is an entry count. Entries arrive only through put, and misses and removals are logged
 * when verbose debugging is on.
 */
package app.advert.cache;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;

import app.debug.DebugSettings;

public class AdCompactCache extends LruCache<String, AdCompact> {

    public AdCompactCache(final int maxSize) {
        super(maxSize);
    }

    @Nullable
    @Override
    public AdCompact create(@NonNull String key) {
        final DebugSettings config = DebugSettings.getInstance();
        if (config.verbose) {
            Log.d("CACHE", "key = " + key);
        }
        // A null result makes get() on a missing key return null and store nothing.
        return null;
    }

    @Override
    public void entryRemoved(boolean evicted, @NonNull String key, @NonNull AdCompact oldValue, @Nullable AdCompact newValue) {
        final DebugSettings config = DebugSettings.getInstance();
        if (config.verbose) {
            Log.d("CACHE", "oldValue = " + oldValue + " key = " + key);
        }
    }
}
