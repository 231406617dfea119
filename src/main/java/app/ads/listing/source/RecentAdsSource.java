/*
 * Listing source for recently viewed ads, stored in Realm as RealmAdvert rows of JSON and cached
 * on the HistoryRepository as an AdCompactList. The first page load reads every stored row, parses
 * each one with Jackson into an AdCompact and caches the result. Later loads reuse that cache
 * until clearAdList or refreshFavourites drops it. refreshFavourites also deletes the stored
 * adverts in a Realm transaction and always reports TRUE.
 */
package app.ads.listing.source;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdCompactListMapper;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.belvibex.verticals.realestate.history.model.RealmAdvert;
import com.google.android.gms.maps.model.LatLng;

import app.ads.listing.source.api.AdsSource;
import app.gallery.model.GalleryMode;
import app.history.repository.DeleteAdvertsTransaction;
import app.history.repository.HistoryRepository;
import app.listing.tracking.AdTracker;

import io.realm.Realm;
import io.realm.RealmResults;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.otodom.R;

public class RecentAdsSource implements AdsSource {

    public final HistoryRepository realmStore;

    public final AdTracker settings;

    public RecentAdsSource(HistoryRepository store, AdTracker settings) {
        this.realmStore = store;
        this.settings = settings;
    }

    @Override
    public Single<Boolean> refreshFavourites() {
        HistoryRepository store = realmStore;
        // Clear the cached list
        store.cache = null;
        // Delete the stored adverts
        Realm instance = Realm.getInstance(store.realmConfiguration);
        // Each Realm instance opened here is closed right after its transaction, so no instance
        // outlives the call.
        instance.executeTransaction(new DeleteAdvertsTransaction(store));
        instance.close();
        return Single.just(Boolean.TRUE);
    }

    @Override
    public Single<AdList> loadAds(GalleryMode mode) {
        AdList result = new AdList();
        // Always an empty AdList; ads come only from loadAdsPage.
        return new io.reactivex.internal.operators.single.SingleJust<>(result);
    }

    @Override
    public int getAdCount() {
        // getAdCount and getTotalCount both report the repository's count, which comes from the
        // repository rather than from the cached list.
        return realmStore.getCount();
    }

    @Override
    public void removeAd(String id) {
        // Sorry I'm not implemented :)
    }

    @Override
    public Single<AdList> loadAdsPage(String search, GalleryMode mode, boolean user) {
        HistoryRepository store = realmStore;
        AdCompactList cached = store.cache;
        Single<AdCompactList> single;
        if (cached != null) {
            // A cached list is reused without touching Realm.
            single = Single.just(cached);
        } else {
            AdCompactList compactList = store.cache = new AdCompactList();
            Realm instance = Realm.getInstance(store.realmConfiguration);
            RealmResults<RealmAdvert> results = instance.where(RealmAdvert.class).findAll();
            List<AdCompact> ads = new ArrayList<>();
            for (RealmAdvert advert : results) {
                try {
                    // A row whose JSON fails to parse is printed and skipped, so the cached list
                    // can hold fewer ads than there are stored rows.
                    ads.add(new ObjectMapper(null, null, null).readValue(advert.getJsonObject(), AdCompact.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closed only after every row has been parsed into plain objects, since Realm results
            // cannot be read once their instance is closed.
            instance.close();
            compactList.ads = ads;
            single = Single.just(store.cache);
        }
        // Both the cached and the freshly read list pass through SeenAdsTracker.
        return single.map(new SeenAdsTracker(this));
    }

    @Override
    public int getTotalCount() {
        return realmStore.getCount();
    }

    @Override
    public void onAdViewed(String id) {
        // We don't do anything here
    }

    @Override
    public void addAd(String id) {
        // We don't do anything here
    }

    @Override
    public int getTitle() {
        return R.string.menu_recently_viewed;
    }

    @Override
    public int getType() {
        // Type 2 here; FavouriteAdsSource uses 1.
        return 2;
    }

    @Override
    public List<LatLng> getPoints() {
        return new ArrayList<>();
    }

    @Override
    public AdList getAdList() {
        AdCompactList compactList = realmStore.cache;
        // Maps an empty AdCompactList when nothing is cached, so callers always get an AdList.
        return AdCompactListMapper.map(compactList != null ? compactList : new AdCompactList());
    }

    @Override
    public Observable<Map<String, String>> getAdParams() {
        Map<String, String> map = new HashMap<>();
        return new io.reactivex.internal.operators.observable.ObservableJust<>(map);
    }

    @Override
    public void clearAds() {
        // We don't do anything here
    }

    @Override
    public void clearAdList() {
        realmStore.cache = null;
    }
}
