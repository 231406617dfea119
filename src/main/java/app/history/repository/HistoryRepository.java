/*
 * Counts the adverts in the history, preferring the in-memory AdCompactList cache and falling back
 * to a Realm query when no cache is set.
 */
package app.history.repository;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.history.model.RealmAdvert;

import common.util.AppUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class HistoryRepository {

    public AdCompactList cache;
    public RealmConfiguration realmConfiguration;

    public HistoryRepository(RealmConfiguration realmConfiguration) {
        this.realmConfiguration = realmConfiguration;
    }

    public int getCount() {
        int count;
        // A non-null cache wins even when its list is empty: it then yields 0 without touching the
        // database.
        if (cache != null) {
            count = AppUtils.isNotEmpty(cache.ads) ? cache.ads.size() : 0;
        } else {
            // Opens a Realm from the stored configuration just for this count and closes it right
            // after.
            Realm realm = Realm.getInstance(realmConfiguration);
            // Realm's count() returns a long, which is narrowed to int here.
            count = (int) realm.where(RealmAdvert.class).count();
            realm.close();
        }
        return count;
    }

}
