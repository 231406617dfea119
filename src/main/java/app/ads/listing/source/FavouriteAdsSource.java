/*
 * Listing source for favourite ads, backed by a CompactListHolder that keeps the compact list
 * fetched through its client's api. A page load returns the held list when there is one; otherwise
 * it fetches the list, stores it in the holder and maps it to an AdList. addAd and removeAd edit
 * the held list in place, and clearAdList drops it so the next page load fetches again.
 * refreshFavourites removes every favourite remotely and then clears the local copies.
 */
package app.ads.listing.source;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.io.AdHelper;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdCompactListMapper;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdCompactMapper;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdRepository;
import com.google.android.gms.maps.model.LatLng;

import app.advert.cache.AdvertListManager;
import app.advert.cache.CompactListClearer;
import app.advert.cache.CompactListHolder;
import app.advert.cache.CompactListStorer;
import app.ads.listing.source.api.AdsSource;
import app.gallery.model.GalleryMode;
import app.listing.tracking.AdTracker;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.otodom.R;

public class FavouriteAdsSource implements AdsSource {

    public final CompactListHolder favouriteStore;

    public final FavouriteAdRepository favouriteRepository;

    public final AdvertListManager adRepository;

    public final AdTracker settings;

    public FavouriteAdsSource(CompactListHolder favouriteStore,
                              FavouriteAdRepository favouriteRepository,
                              AdvertListManager adRepository,
                              AdTracker settings) {
        this.favouriteStore = favouriteStore;
        this.favouriteRepository = favouriteRepository;
        this.adRepository = adRepository;
        this.settings = settings;
    }

    @Override
    public Single<Boolean> refreshFavourites() {
        CompactListHolder store = favouriteStore;
        // Removes all favourites on the server, drops the held list, then clears the local copy.
        return store.client.api.removeAllAds()
                .map(new CompactListClearer(store))
                .map(new ClearFavouritesOnSuccess(this));
    }

    @Override
    public Single<AdList> loadAds(GalleryMode mode) {
        // Always an empty AdList; ads come only from loadAdsPage.
        AdList result = new AdList();
        return Single.just(result);
    }

    @Override
    public int getAdCount() {
        // getAdCount and getTotalCount both report the holder's count.
        return favouriteStore.adCount();
    }

    @Override
    public void removeAd(String id) {
        // Nothing is removed while no list is held yet.
        AdCompactList compactList = favouriteStore.compactList;
        if (compactList != null) {
            AdHelper.removeAdvertFromList(compactList, id);
        }
    }

    @Override
    public Single<AdList> loadAdsPage(String search, GalleryMode mode, boolean user) {
        CompactListHolder store = favouriteStore;
        // The search, mode and user arguments are not used. Both the held and the fetched branch
        // pass through FavouriteSyncConsumer, so each page result gets that mapping.
        AdCompactList stored = store.compactList;
        return (stored != null ? Single.just(AdCompactListMapper.map(stored)) :
                store.client.api.getAds()
                        .map(new CompactListStorer(store))
                        .map(AdCompactListMapper::map))
                .map(new FavouriteSyncConsumer(this));
    }

    @Override
    public int getTotalCount() {
        return favouriteStore.adCount();
    }

    @Override
    public void onAdViewed(String id) {
        // We don't do anything here
    }

    @Override
    public void clearAds() {
        // We don't clear anything here
    }

    @Override
    public int getTitle() {
        return R.string.menu_favourites;
    }

    @Override
    public int getType() {
        // Type 1 here; RecentAdsSource uses 2.
        return 1;
    }

    @Override
    public List<LatLng> getPoints() {
        return new ArrayList<>();
    }

    @Override
    public AdList getAdList() {
        AdCompactList compactList = favouriteStore.compactList;
        // Maps the held list, or returns a fresh empty AdList when none is held.
        return (compactList != null ? AdCompactListMapper.map(compactList) : new AdList());
    }

    @Override
    public Observable<Map<String, String>> getAdParams() {
        Map<String, String> map = new HashMap<>();
        return Observable.just(map);
    }

    @Override
    public void clearAdList() {
        // Dropping the held list makes the next loadAdsPage call fetch from the api again.
        this.favouriteStore.compactList = null;
    }

    @Override
    public void addAd(String id) {
        CompactListHolder store = favouriteStore;
        // blockingGet waits on the calling thread until the ad loads and rethrows a load error
        // here.
        Ad ad = adRepository
                .loadAd(id)
                .blockingGet();
        AdCompact compact = AdCompactMapper.map(ad);
        AdCompactList compactList = store.compactList;
        // When no list is held, or its ads are null, the loaded ad is not kept anywhere.
        if (compactList != null) {
            List<AdCompact> ads = compactList.ads;
            if (ads != null) {
                // Newly added favourites go to the top of the list
                ads.add(0, compact);
            }
        }
    }
}
