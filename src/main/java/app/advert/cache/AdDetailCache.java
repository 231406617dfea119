/*
 * LRU cache of ad details that fetches a missing entry on demand. get() on an absent key calls
 * create, which requests the ad from the remote API, checks the response with AdDetailChecker and
 * waits for the result, blocking the calling thread.
 */
package app.advert.cache;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.belvibex.verticals.realestate.advert.detail.io.AdDetail;

import app.advert.detail.api.AdDetailApiHolder;
import app.debug.DebugSettings;

public class AdDetailCache extends LruCache<String, AdDetail> {

    @NonNull
    public AdDetailApiHolder repository;

    public AdDetailCache(
            @NonNull final AdDetailApiHolder repository,
            final int maxSize) {
        super(maxSize);
        this.repository = repository;
    }

    @NonNull
    @Override
    public AdDetail create(@NonNull String key) {
        final DebugSettings config = DebugSettings.getInstance();
        if (config.verbose) {
            Log.d("CACHE", "key = " + key);
        }
        // An error from the fetch or the check is thrown out of get() and nothing is stored for
        // that key; a returned detail is cached by LruCache.
        return this.repository
                .api.fetchAd(key)
                .map(new AdDetailChecker(this))
                .blockingGet();
    }

    @Override
    public void entryRemoved(boolean evicted, @NonNull String key, @NonNull AdDetail oldValue, @Nullable AdDetail newValue) {
        final DebugSettings config = DebugSettings.getInstance();
        if (config.verbose) {
            Log.d("CACHE", "oldValue = " + oldValue + " key = " + key);
        }
    }
}
