package app.ads.listing.source;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.io.AdPoiList;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdCompactListMapper;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdPoiListMapper;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.LocationPoint;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.google.android.gms.maps.model.LatLng;

import app.ads.listing.source.api.AdsSource;
import app.advert.cache.AdvertCacheHolder;
import app.advert.cache.AdvertListManager;
import app.advert.cache.CompactListConverter;
import app.advert.cache.CompactListMerger;
import app.advert.cache.PoiListConverter;
import app.advert.cache.PoiListMerger;
import app.advert.cache.PolygonCompactListMerger;
import app.advert.cache.PolygonPoiListMerger;
import app.advert.cache.SearchCompactRequester;
import app.advert.cache.SearchMapRequester;
import app.api.AdsApiClient;
import app.gallery.model.GalleryMode;
import app.remote.flags.RemoteFlags;
import app.search.SearchQueryMapper;
import app.util.AppUtils;
import search.storage.SearchRepository;

import j.b.c0.Function;
import j.b.d0.e.e.c_2;
import j.b.d0.e.e.i_2;
import j.b.n_2;
import j.b.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ua.otodom.R;

/**
 * Ad source for search results. It pages through the server list held in AdvertListManager and
 * splits polygon parameters out of the request.
 */
public class AdListingRepository implements AdsSource {

    public final AdvertListManager search;
    public final AdvertCacheHolder mapper;
    public final SearchRepository locationSource;
    public final int type;
    public final RemoteFlags prefs;
    public BugTrackInterface bugTracker;
    public Map<String, String> allParams;
    public HashMap<String, String> polygonParams;
    /**
     * Search-area vertices, filled by buildParams and reset by clearAdList.
     */
    public List<LatLng> points = new ArrayList<>();

    public AdListingRepository(AdvertListManager search, AdvertCacheHolder mapper, SearchRepository locationSource, int type, RemoteFlags prefs, BugTrackInterface bugTracker) {
        this.search = search;
        this.mapper = mapper;
        this.locationSource = locationSource;
        this.type = type;
        this.prefs = prefs;
        this.bugTracker = bugTracker;
    }

    @Override
    public u<Boolean> refreshFavourites() {
        // This source has no favourites to refresh, so it reports success right away.
        return u.g(Boolean.TRUE);
    }

    @Override
    public u<AdList> loadAds(GalleryMode mode) {
        Function toModel = (Function<AdPoiList, AdList>) AdPoiListMapper::toModel;
        Function toCompactModel = (Function<AdCompactList, AdList>) AdCompactListMapper::map;
        u source;

        // hasPolygon dereferences allParams, so loadAdsPage or getAdParams has to run before this
        // or it throws a NullPointerException.
        if (hasPolygon()) {
            if (polygonParams == null) {
                polygonParams = extractPolygonParams();
            }
            if (search.poiList != null && AppUtils.isNotEmpty(search.poiList.nextPageUrl)) {
                String url = search.buildPageUrl(search.poiList.nextPageUrl, mode);
                // Map mode asks for the POI variant and every other mode asks for compact. The
                // mergers append the page to the cached list.
                source = mode == GalleryMode.MAP ?
                        search.apiClient.service.getMapPageWithPolygon(url, polygonParams).h(new PolygonPoiListMerger(search)).h(toModel) :
                        search.apiClient.service.getCompactPageWithPolygon(url, polygonParams).h(new PolygonCompactListMerger(search)).h(toCompactModel);
            } else {
                source = new i_2<>(new AdList());
            }
            return source;
        }

        if (search.poiList != null && AppUtils.isNotEmpty(search.poiList.nextPageUrl)) {
            String url = search.buildPageUrl(search.poiList.nextPageUrl, mode);
            source = mode == GalleryMode.MAP ?
                    search.apiClient.service.getMapPage(url).h(new PoiListMerger(search)).h(toModel) :
                    search.apiClient.service.getCompactPage(url).h(new CompactListMerger(search)).h(toCompactModel);
        } else {
            source = new i_2<>(new AdList());
        }

        return source;
    }

    @Override
    public int getAdCount() {
        return search.poiList != null ? search.poiList.totalAds : 0;
    }

    @Override
    public u<AdList> loadAdsPage(String sortKey, GalleryMode mode, boolean limitRadius) {
        // The params are built once and reused until clearAdList. Later calls only overwrite
        // limit, compact and order.
        if (allParams == null) allParams = buildParams();
        // Once set, the description flag stays in allParams even on later calls with limitRadius
        // false.
        if (limitRadius) allParams.put("include_search_description", "1");
        // Page size is 50 for LIST, 25 for GALLERY, and 500 for MAP or a null mode.
        String limit = mode != null && mode == GalleryMode.LIST ? "50" : "500";
        if(mode != null && mode == GalleryMode.GALLERY){
            limit = "25";
        }
        allParams.put("limit", limit);
        allParams.put("compact", "true");
        if (AppUtils.isNotEmpty(sortKey)) {
            allParams.put("search[order]", sortKey);
        }
        // A null mode is treated as MAP when choosing the cache and the endpoint.
        GalleryMode finalMode = mode != null ? mode : GalleryMode.MAP;
        Function toModel = (Function<AdPoiList, AdList>) AdPoiListMapper::toModel;
        ListingErrorLogger errorLogger = new ListingErrorLogger(this);

        u source;
        if (hasPolygon()) {
            // On the first polygon call the polygon keys move out of allParams into polygonParams.
            // After that the keys survive only there, and hasPolygon relies on polygonParams.
            if (polygonParams == null) {
                polygonParams = extractPolygonParams();
            }
            source = search.isCached(finalMode) ?
                    u.g(search.poiList).h(toModel) :
                    finalMode != GalleryMode.MAP ?
                            search.apiClient.service.searchCompactWithPolygon(polygonParams, allParams).h(new CompactListConverter(search)).h((Function<AdCompactList, AdList>) AdCompactListMapper::map) :
                            search.apiClient.service.searchMapWithPolygon(polygonParams, allParams).h(new PoiListConverter(search)).h(toModel);
        } else {
            SearchObject searchObject = locationSource.getCurrentSearch();
            LocationObject location = searchObject.getLocationObject();
            // The location id is added only when the remote flag asks for it and the location has
            // a non-empty id.
            if (prefs.isLocationServiceV2Required() && location != null && AppUtils.isNotEmpty(location.getId())) {
                allParams.put("search[location_id]", searchObject.getLocationObject().getId());
            }
            // A cached list for this mode is returned without any request.
            if (search.isCached(finalMode)) {
                source = u.g(search.poiList).h(toModel);
            } else if (finalMode != GalleryMode.MAP) {
                Objects.requireNonNull(allParams, "item is null");
                u params = new i_2<>(allParams);
                AdsApiClient apiClient = search.apiClient;
                source = params.f(new SearchCompactRequester(apiClient)).h(new CompactListConverter(search))
                        .h((Function<AdCompactList, AdPoiList>) AdPoiListMapper::toPoiListFromCompact).h(toModel);
            } else {
                Objects.requireNonNull(allParams, "item is null");
                u params = new i_2<>(allParams);
                AdsApiClient apiClient = search.apiClient;
                source = params.f(new SearchMapRequester(apiClient)).h(new PoiListConverter(search)).h(toModel);
            }
        }

        // Errors are logged to the bug tracker before they reach the subscriber.
        return new c_2<>(source, errorLogger);
    }

    @Override
    public int getTotalCount() {
        // This is the number of ads loaded so far. getAdCount returns the server total.
        return search.poiList != null && AppUtils.isNotEmpty(search.poiList.ads) ? search.poiList.ads.size() : 0;
    }

    @Override
    public void clearAds() {
        if (search.poiList != null) {
            // Clears only the saved-search link. The loaded ads stay.
            search.poiList.savedSearchId = "";
        }
    }

    @Override
    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public AdList getAdList() {
        return search.poiList != null ? AdPoiListMapper.toModel(search.poiList) : new AdList();
    }

    @Override
    public void addAd(String adId) {
        // Nothing to do for this source.
    }

    @Override
    public void removeAd(String adId) {
        // Nothing to do for this source.
    }

    @Override
    public n_2<Map<String, String>> getAdParams() {
        if (allParams == null) allParams = buildParams();
        return n_2.f(allParams);
    }

    @Override
    public void clearAdList() {
        // After a reset the next load rebuilds the params from the current search and makes a
        // fresh request.
        allParams = null;
        polygonParams = null;
        search.poiList = null;
        u.g(true);
        points = new ArrayList<>();
    }

    @Override
    public void onAdViewed(String savedSearchId) {
        if (search.poiList != null) {
            search.poiList.savedSearchId = savedSearchId;
        }
    }

    public boolean hasPolygon() {
        // Polygon mode is detected by a "polygon[0]" key still in allParams or by polygon params
        // already extracted.
        return allParams.containsKey("polygon[0]") || AppUtils.isNotEmpty(polygonParams);
    }

    /**
     * Adds the search area's points to the points field. Calling this twice without a reset
     * duplicates them.
     */
    public Map<String, String> buildParams() {
        SearchObject searchObject = locationSource.getCurrentSearch();
        if (searchObject.getLocationObject().getPoints() != null) {
            for (LocationPoint point : searchObject.getLocationObject().getPoints()) {
                points.add(new LatLng(point.getLat(), point.getLng()));
            }
        }
        SearchQueryMapper queryMapper = new SearchQueryMapper();
        Objects.requireNonNull(mapper);
        return queryMapper.toQueryMap(searchObject);
    }

    public HashMap<String, String> extractPolygonParams() {
        HashMap<String, String> polygonParams = new HashMap<>();
        // The entries are removed through the iterator, which avoids
        // ConcurrentModificationException while the map is being walked.
        Iterator<Map.Entry<String, String>> iterator = this.allParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            // Matches any key containing "polygon", not only the indexed keys.
            if (next.getKey().contains("polygon")) {
                polygonParams.put(next.getKey(), next.getValue());
                iterator.remove();
            }
        }
        return polygonParams;
    }

    @Override
    public int getTitle() {
        return R.string.menu_browse_ads;
    }
}
