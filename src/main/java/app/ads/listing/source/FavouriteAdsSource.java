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
import app.advert.cache.CompactListHolder;
import app.ads.listing.source.api.AdsSource;
import app.gallery.model.GalleryMode;
import app.listing.tracking.AdTracker;

import j.b.n_2;
import j.b.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.otodom.R;

/**
 * Listing source backed by the cached favourites list in the holder; a null stored list means
 * nothing has been fetched yet or it was cleared.
 */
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
    public u<Boolean> refreshFavourites() {
        CompactListHolder store = favouriteStore;
        // Fetches the online adverts, stores them in the holder, then maps the result to true.
        return store.favouriteService.api.getOnlineAdverts()
                .h(store::saveFavourites)
                .h(ads -> true);
    }

    @Override
    public u<AdList> loadAds(GalleryMode mode) {
        AdList result = new AdList();
        return new j.b.d0.e.e.i_2<>(result);
    }

    @Override
    public int getAdCount() {
        return favouriteStore.getCount();
    }

    @Override
    public void removeAd(String id) {
        // A null list has not been loaded yet, so there is nothing to remove from.
        AdCompactList compactList = favouriteStore.stored;
        if (compactList != null) {
            AdHelper.removeAdvertFromList(compactList, id);
        }
    }

    @Override
    public u<AdList> loadAdsPage(String search, GalleryMode mode, boolean user) {
        CompactListHolder store = favouriteStore;
        AdCompactList stored = store.stored;
        // Reuses the stored list if present, otherwise fetches online favourites and stores them
        // before mapping, so later calls skip the network.
        return (stored != null ? u.g(AdCompactListMapper.map(stored)) :
                store.favouriteService.api.getOnlineFavourites()
                        .h(list -> store.stored = list)
                        .h(AdCompactListMapper::map))
                .h(new FavouriteAdsMapper(this));
    }

    @Override
    public int getTotalCount() {
        return favouriteStore.getCount();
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
        // Type 1 matches the favourites case in the fragment's blank state switch.
        return 1;
    }

    @Override
    public List<LatLng> getPoints() {
        return new ArrayList<>();
    }

    @Override
    public AdList getAdList() {
        AdCompactList compactList = favouriteStore.stored;
        // Returns an empty list rather than null when nothing is stored.
        return (compactList != null ? AdCompactListMapper.map(compactList) : new AdList());
    }

    @Override
    public n_2<Map<String, String>> getAdParams() {
        Map<String, String> map = new HashMap<>();
        return new j.b.d0.e.d.j_2<>(map);
    }

    @Override
    public void clearAdList() {
        // Dropping the stored list forces the next loadAdsPage to fetch online again.
        this.favouriteStore.stored = null;
    }

    @Override
    public void addAd(String id) {
        CompactListHolder store = favouriteStore;
        // Blocks the calling thread until the ad loads, so this must not run on the main thread.
        Ad ad = adRepository
                .loadAd(id)
                .b();
        AdCompact compact = AdCompactMapper.map(ad);
        AdCompactList compactList = store.stored;
        // If the list was never loaded the new ad is not added to it; the next fetch will include
        // it.
        if (compactList != null) {
            List<AdCompact> ads = compactList.ads;
            if (ads != null) {
                // Newly added favourites go to the top of the list
                ads.add(0, compact);
            }
        }
    }
}
