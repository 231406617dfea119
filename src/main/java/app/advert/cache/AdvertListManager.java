package app.advert.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.io.AdDetail;
import com.belvibex.verticals.realestate.advert.detail.io.AdPoi;
import com.belvibex.verticals.realestate.advert.detail.io.AdPoiList;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdCompactMapper;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdDetailMapper;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdPoiMapper;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import app.advert.detail.api.AdDetailApiHolder;
import app.network.AppConfig;
import app.gallery.model.GalleryMode;
import io.reactivex.Single;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Owns the current poi list and the compact and detail caches shared by the converters and
 * mergers.
 */
public class AdvertListManager {

    /**
     * Null until a list response is converted, and reset to null when a response fails.
     */
    public AdPoiList poiList;

    public LruCache<String, AdCompact> compactCache;

    public LruCache<String, AdDetail> detailCache;

    public final AppConfig repository;

    public AdDetailApiHolder api;

    /**
     * Provides avd cache logic.
     */
    public AdvertListManager(
        @NonNull final AppConfig app,
        @NonNull final AdDetailApiHolder remoteApi) {

        this.repository = app;
        this.api = remoteApi;
        // Holds up to 500 details and up to 5000 compact ads, both counted in entries.
        this.detailCache = new AdDetailCache(remoteApi, 500);
        this.compactCache = new AdCompactCache(5000);
    }

    /**
     * Determine page size for given gallery mode.
     */
    public final int pageSize(final GalleryMode mode) {
        // MAP and any other mode get 500, LIST gets 50, GALLERY gets 25.
        int pageSize = GalleryMode.MAP == mode ? 500 : 500;
        pageSize = GalleryMode.LIST == mode ? 50 : pageSize;
        pageSize = GalleryMode.GALLERY == mode ? 25 : pageSize;
        return pageSize;
    }

    /**
     * Check if current poi list is complete page.
     */
    public boolean hasFullPage(final GalleryMode mode) {
        // A null list counts as not full, as does a list with fewer ads than the mode's page size.
        if (this.poiList != null && this.poiList.ads != null && this.poiList.ads.size() >= this.pageSize(mode)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Load ad by id.
     */
    public Single<Ad> loadAd(final String id) {
        // init
        final AdvertListManager self = this;
        // verify
        if (self.api == null) {
            // raise error
            return Single.error(new IllegalStateException("can not found api"));
        } else if (id == null) {
            // raise error
            return Single.error(new IllegalArgumentException("empty advert id"));
        }
        // check cache and return appropriate detail
        @Nullable final AdCompact compact = self.compactCache.get(id);
        // A compact ad is preferred; otherwise the full detail is loaded.
        if (compact == null) {
            return self.loadAdDetail(id);
        } else {
            return Single.just(compact).map(AdCompactMapper::map);
        }
    }

    /**
     * Load ad by id.
     */
    public Single<Ad> loadAdDetail(final String id) {
        // init
        final AdvertListManager self = this;
        // verify
        if (self.api == null) {
            // raise error
            return Single.error(new IllegalStateException("can not found api"));
        } else if (id == null) {
            // raise error
            return Single.error(new IllegalArgumentException("empty advert id"));
        }
        // get ad data
        return Single.just(id).map(new AdDetailCacheReader(self)).map(AdDetailMapper::map);
    }

    /**
     * Append page limit parameter to url related with ads list or map response (as poi list).
     */
    public final String applyPageLimit(final String url, final GalleryMode mode) {
        // init
        @NonNull final Pattern PAGE_LIMITS = Pattern.compile("limit=(\\d+)");
        // The patterns are unanchored, so keys ending in limit or page, such as sublimit, also
        // match.
        @NonNull final Pattern PAGE_CURRENT = Pattern.compile("page=(\\d+)");
        final int useLimit = this.pageSize(mode);
        boolean applyChanges = false;
        // Stays 1 unless the url is rewritten.
        int usePage = 1;
        String result = url;
        // apply changes
        applyChanges = useLimit > 0 && useLimit < Integer.MAX_VALUE;
        if (applyChanges) {
            // check url
            boolean isSettingPageLimit = false;
            // A null or malformed url is returned unchanged.
            if (url != null) {
                try {
                    // check url
                    new URL(result);
                    // pass check
                    isSettingPageLimit = true;
                } catch (MalformedURLException exception) {
                    isSettingPageLimit = false;
                }
            }
            // find current page limit
            PageLimit currentPageLimit = null;
            if (isSettingPageLimit) {
                // try to catch
                try {
                    // lookup for page limits
                    @NonNull final Matcher mLimits = PAGE_LIMITS.matcher(url);
                    @NonNull final Matcher mReference = PAGE_CURRENT.matcher(url);
                    // The url is rewritten only when both limit and page are present.
                    if (mLimits.find() && mReference.find()) {
                        // do not modify, set limit
                        currentPageLimit = new PageLimit();
                        currentPageLimit.limit = Integer.parseInt(mLimits.group(1));
                        currentPageLimit.page = Integer.parseInt(mReference.group(1));
                    }
                } catch (Exception exception) {
                    /* ignore error */
                }
            }
            // check current page limit differs from request, then set new one
            if (currentPageLimit != null) {
                // Rescaling is allowed only when one limit divides the other, so page boundaries
                // line up.
                isSettingPageLimit = currentPageLimit.limit != useLimit;
                isSettingPageLimit = isSettingPageLimit && (currentPageLimit.limit > useLimit ?
                        currentPageLimit.limit % useLimit == 0
                        :
                        useLimit % currentPageLimit.limit == 0);
            }
            // append limit
            if (currentPageLimit != null && isSettingPageLimit) {
                // replace page limit
                result = PAGE_LIMITS.matcher(result).replaceAll("limit=" + useLimit);
                // calculate new page value related with current offset
                usePage = currentPageLimit.limit * (currentPageLimit.page - 1);
                // With a new limit of 50, offset 50 plus 25 exceeds 50, so page 1 + 50/50 = 2; a
                // result within the new limit gives page 1.
                usePage = usePage + currentPageLimit.limit > useLimit
                        ?
                        1 + (usePage / useLimit)
                        :
                        1;
                // replace page reference
                result = PAGE_CURRENT.matcher(result).replaceAll("page=" + usePage);
            }
        }
        // The url comes back unchanged when no rewrite applies.
        return result;
    }

    /**
     * Method merges current poi list with loaded page and caches it as compact list.<br>
     * Use this to merge poi list.<br>
     *
     * @param dto internal dto
     * @return dto with list of loaded typical compact ads
     */
    public AdCompactList mergeCompactList(final AdCompactList dto) {
        // init
        final AdvertListManager self = this;

        // verify
        if (dto == null) {
            // The manager's poiList must be non-null before any merge.
            return null;
        }

        // create array of newly added adverts
        @NonNull final ArrayList<AdCompact> addCompact = new ArrayList<>();
        @NonNull final ArrayList<String> addedCompactIds = new ArrayList<>();
        if (dto.ads != null) {
            // iterate ads
            for (@NonNull final AdCompact compactAd : dto.ads) {
                // Ads with no id or already in the list are skipped, so a page can return only the
                // new ones.
                if (compactAd.id != null && !self.poiList.adsIds.contains(compactAd.id.intern())) {
                    // save ad and ad id
                    self.poiList.ads.add(AdPoiMapper.toPoi(compactAd));
                    self.poiList.adsIds.add(compactAd.id);
                    // The compact cache is filled alongside, so loadAd can later find these ads
                    // without a network call.
                    self.compactCache.put(compactAd.id, compactAd);
                    // push to added list
                    addCompact.add(compactAd);
                    addedCompactIds.add(compactAd.id);
                }
            }
        }
        // merge pagination
        self.poiList.nextPageUrl = dto.nextPageUrl; // change next page tag
        // Pagination fields are replaced by those of the latest page, not accumulated.
        self.poiList.totalPages = dto.totalPages; // change number of pages
        self.poiList.totalAds = dto.totalAds; // change number of results
        self.poiList.savedSearchId = dto.savedSearchId;
        self.poiList.notificationStatus = dto.notificationStatus;
        self.poiList.isCompact = dto.isCompact;
        self.poiList.page = dto.page;
        // replace added ads
        dto.ads = addCompact;
        dto.adsIds = addedCompactIds;
        // return
        return dto;
    }

    /**
     * Method merges current poi list with loaded page.<br>
     * Use this to merge poi list.<br>
     *
     * @param dto internal dto
     * @return dto with list of loaded poi ads
     */
    public AdPoiList mergePoiList(@Nullable final AdPoiList dto) {
        // init
        final AdvertListManager self = this;

        // verify
        if (dto == null) {
            return null;
        }

        // create array of newly added adverts
        @NonNull final ArrayList<AdPoi> addPois = new ArrayList<>();
        @NonNull final ArrayList<String> addedPoiIds = new ArrayList<>();
        if (dto.ads != null) {
            // iterate ads
            for (@NonNull final AdPoi poiAd : dto.ads) {
                // Ads with no id or already in the list are skipped, so a page can return only the
                // new ones.
                if (poiAd.id != null && !self.poiList.adsIds.contains(poiAd.id.intern())) {
                    // save ad and ad id
                    self.poiList.ads.add(poiAd);
                    self.poiList.adsIds.add(poiAd.id);
                    // push to added list
                    addPois.add(poiAd);
                    addedPoiIds.add(poiAd.id);
                }
            }
        }
        // merge pagination
        self.poiList.nextPageUrl = dto.nextPageUrl; // change next page tag
        // Pagination fields are replaced by those of the latest page, not accumulated.
        self.poiList.totalPages = dto.totalPages; // change number of pages
        self.poiList.totalAds = dto.totalAds; // change number of results
        self.poiList.savedSearchId = dto.savedSearchId;
        self.poiList.notificationStatus = dto.notificationStatus;
        self.poiList.isCompact = dto.isCompact;
        self.poiList.page = dto.page;
        // replace added ads
        dto.ads = addPois;
        dto.adsIds = addedPoiIds;
        // return
        return dto;
    }
}
