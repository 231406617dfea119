/*
 * Supplies search-result ads for the listing from the shared AdvertListManager, which holds the
 * current result list in poiList. loadAdsPage fetches the first page, building the query map from
 * the current search. loadAds follows poiList.nextPageUrl for the next page. Polygon searches are
 * detected from the query keys, moved into their own map and sent by POST, while other searches
 * use GET. The query maps and polygon points stay in instance fields until clearAdList drops them
 * along with the cached list.
 */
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
import app.advert.cache.SearchCompactRequester;
import app.advert.cache.SearchMapRequester;
import app.network.AppConfig;
import app.gallery.model.GalleryMode;
import app.remote.flags.RemoteFlags;
import app.search.SearchQueryMapper;
import common.util.AppUtils;
import search.storage.SearchRepository;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ua.otodom.R;

public class AdListingRepository implements AdsSource {

    public final AdvertListManager search;
    public final AdvertCacheHolder mapper;
    public final SearchRepository locationSource;
    public final int type;
    public final RemoteFlags prefs;
    public BugTrackInterface bugTracker;
    /**
     * Built lazily from the current search by buildParams, then reused and changed by later page
     * loads until clearAdList sets it back to null.
     */
    public Map<String, String> allParams;
    /**
     * Holds the keys containing polygon, which extractPolygonParams moves out of allParams on the
     * first polygon load.
     */
    public HashMap<String, String> polygonParams;
    /**
     * Vertices of the current search location, filled by buildParams and replaced with an empty
     * list in clearAdList.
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
    public Single<Boolean> refreshFavourites() {
        // This source keeps no favourites, so the refresh always reports success without making a
        // request.
        return Single.just(Boolean.TRUE);
    }

    @Override
    public Single<AdList> loadAds(GalleryMode mode) {
        Function toModel = (Function<AdPoiList, AdList>) AdPoiListMapper::toModel;
        Function toCompactModel = (Function<AdCompactList, AdList>) AdCompactListMapper::map;
        Single source;

        // hasPolygon reads allParams, so loadAdsPage or getAdParams must have built it before a
        // next page is requested.
        if (hasPolygon()) {
            if (polygonParams == null) {
                polygonParams = extractPolygonParams();
            }
            // With no cached list or an empty nextPageUrl there is no further page, and an empty
            // AdList is emitted instead of a request.
            if (search.poiList != null && AppUtils.isNotEmpty(search.poiList.nextPageUrl)) {
                String url = search.applyPageLimit(search.poiList.nextPageUrl, mode);
                // MAP mode requests the point-of-interest list and any other mode the compact
                // list. Each is passed through a merger built on search and then mapped to AdList.
                source = mode == GalleryMode.MAP ?
                        search.repository.api.postAdPoiList(url, polygonParams).map(new PoiListMerger(search)).map(toModel) :
                        search.repository.api.postAdCompactList(url, polygonParams).map(new CompactListMerger(search)).map(toCompactModel);
            } else {
                source = new SingleJust<>(new AdList());
            }
            return source;
        }

        if (search.poiList != null && AppUtils.isNotEmpty(search.poiList.nextPageUrl)) {
            String url = search.applyPageLimit(search.poiList.nextPageUrl, mode);
            source = mode == GalleryMode.MAP ?
                    search.repository.api.getAdPoiListByUrl(url).map(new PoiListMerger(search)).map(toModel) :
                    search.repository.api.getAdCompactListByUrl(url).map(new CompactListMerger(search)).map(toCompactModel);
        } else {
            source = new SingleJust<>(new AdList());
        }

        return source;
    }

    @Override
    public int getAdCount() {
        // Returns the list's totalAds field, unlike getTotalCount, which counts the ads actually
        // held in poiList.
        return search.poiList != null ? search.poiList.totalAds : 0;
    }

    @Override
    public Single<AdList> loadAdsPage(String sortKey, GalleryMode mode, boolean limitRadius) {
        // The map survives between calls, so values put here, such as the description flag or the
        // sort order, stay in effect until clearAdList.
        if (allParams == null) allParams = buildParams();
        if (limitRadius) allParams.put("include_search_description", "1");
        // Page size by mode: LIST asks for 50, GALLERY for 25, and MAP or a null mode for 500.
        String limit = mode != null && mode == GalleryMode.LIST ? "50" : "500";
        if(mode != null && mode == GalleryMode.GALLERY){
            limit = "25";
        }
        allParams.put("limit", limit);
        allParams.put("compact", "true");
        if (AppUtils.isNotEmpty(sortKey)) {
            allParams.put("search[order]", sortKey);
        }
        // A null mode is treated as MAP for the rest of the method, which matches the 500 limit
        // set above.
        GalleryMode finalMode = mode != null ? mode : GalleryMode.MAP;
        Function toModel = (Function<AdPoiList, AdList>) AdPoiListMapper::toModel;
        // It is attached with doOnError at the end, so failures are logged and still reach the
        // subscriber.
        ListingErrorLogger errorLogger = new ListingErrorLogger(this);

        Single source;
        if (hasPolygon()) {
            // The extraction removes the polygon keys from allParams, so after it hasPolygon stays
            // true only through the non-empty polygonParams.
            if (polygonParams == null) {
                polygonParams = extractPolygonParams();
            }
            // When search.hasFullPage is true for the mode, the cached poiList is mapped without a
            // request. Otherwise the polygon is posted together with the remaining parameters.
            source = search.hasFullPage(finalMode) ?
                    Single.just(search.poiList).map(toModel) :
                    finalMode != GalleryMode.MAP ?
                            search.repository.api.drawSearchCompact(polygonParams, allParams).map(new CompactListConverter(search)).map((Function<AdCompactList, AdList>) AdCompactListMapper::map) :
                            search.repository.api.drawSearchPois(polygonParams, allParams).map(new PoiListConverter(search)).map(toModel);
        } else {
            SearchObject searchObject = locationSource.getCurrentSearch();
            LocationObject location = searchObject.getLocationObject();
            // The location id is added only for non-polygon searches, and only when the remote
            // flag asks for it and the location has a non-empty id.
            if (prefs.isLocationServiceV2Required() && location != null && AppUtils.isNotEmpty(location.getId())) {
                allParams.put("search[location_id]", searchObject.getLocationObject().getId());
            }
            if (search.hasFullPage(finalMode)) {
                source = Single.just(search.poiList).map(toModel);
            } else if (finalMode != GalleryMode.MAP) {
                Objects.requireNonNull(allParams, "item is null");
                Single params = new SingleJust<>(allParams);
                AppConfig apiClient = search.repository;
                // Compact results are converted to a point-of-interest list before mapping, so the
                // non-map and map paths end in the same toModel mapper.
                source = params.flatMap(new SearchCompactRequester(apiClient)).map(new CompactListConverter(search))
                        .map((Function<AdCompactList, AdPoiList>) AdPoiListMapper::toPoiListFromCompact).map(toModel);
            } else {
                Objects.requireNonNull(allParams, "item is null");
                Single params = new SingleJust<>(allParams);
                AppConfig apiClient = search.repository;
                source = params.flatMap(new SearchMapRequester(apiClient)).map(new PoiListConverter(search)).map(toModel);
            }
        }

        return new SingleDoOnError<>(source, errorLogger);
    }

    @Override
    public int getTotalCount() {
        // Counts only the ads held in poiList, and is zero when there is no list or its ads are
        // empty.
        return search.poiList != null && AppUtils.isNotEmpty(search.poiList.ads) ? search.poiList.ads.size() : 0;
    }

    @Override
    public void clearAds() {
        if (search.poiList != null) {
            // Blanks the saved-search id on the cached list. onAdViewed sets it, and neither does
            // anything without a list.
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
    public Observable<Map<String, String>> getAdParams() {
        if (allParams == null) allParams = buildParams();
        return Observable.just(allParams);
    }

    @Override
    public void clearAdList() {
        // Drops everything loadAdsPage and buildParams cached, so the next load rebuilds the query
        // and polygon from the current search.
        allParams = null;
        polygonParams = null;
        search.poiList = null;
        Single.just(true);
        // points is replaced together with allParams, so the next buildParams, which appends,
        // starts from an empty list.
        points = new ArrayList<>();
    }

    @Override
    public void onAdViewed(String savedSearchId) {
        if (search.poiList != null) {
            search.poiList.savedSearchId = savedSearchId;
        }
    }

    public boolean hasPolygon() {
        // True before extraction through the polygon[0] key and afterwards through polygonParams.
        // allParams must not be null here.
        return allParams.containsKey("polygon[0]") || AppUtils.isNotEmpty(polygonParams);
    }

    public Map<String, String> buildParams() {
        SearchObject searchObject = locationSource.getCurrentSearch();
        // Vertices are appended to points without clearing it first. This stays consistent because
        // buildParams runs only while allParams is null.
        if (searchObject.getLocationObject() != null && searchObject.getLocationObject().getPoints() != null) {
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
        // Removal goes through the iterator so the map can change while it is walked. For example,
        // keys polygon[0] and limit leave polygon[0] in the result and limit in allParams.
        Iterator<Map.Entry<String, String>> iterator = this.allParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            // Any key containing polygon as a substring is moved.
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
