/*
 * Builds flat key-value maps for analytics events and sends them through Ninja.trackEvent. The ad,
 * search state and screen context are turned into keys by the shared helpers putAdDetails,
 * putSearchFilters, putListingFormat and putResultCount. These helpers are also called by the
 * observer classes in this package. Those observers subscribe to loadSearchState, which emits the
 * stored SearchQueryBuilder once and completes. adLookup supplies category names and offer types,
 * and settings supplies the characteristics key read on every putAdDetails call.
 */
package app.listing.tracking;

import app.model.search.AppConfig;
import g.c.a.a.search.query.AdLookup;
import g.c.a.a.search.query.SearchQueryBuilder;
import app.parameters.repository.callback.ParametersCallback;
import search.storage.SearchRepository;
import common.util.AppUtils;
import com.belvibex.verticals.realestate.advert.agency.model.data.Agency;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.maybe.MaybeJust;
import io.reactivex.internal.operators.maybe.MaybeToObservable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AdTracker {

    /**
     * Turns a category id string into the values written under cat_l1_name and business, for both
     * ads and searches.
     */
    public final AdLookup adLookup;
    public final ParametersCallback parametersCallback;
    public final BugTrackInterface bugTracker;
    /**
     * Not final, and putAdDetails reads ninjaConfig.characteristicsKey from it on every call, so
     * replacing it changes which ad parameter is reported.
     */
    public AppConfig settings;

    /** The e-mail a guest gave on the advert page for a similar-ads alert. */
    public String email;

    public void saveEmail(String email) {
        this.email = email;
    }

    public AdTracker(AdLookup adLookup, ParametersCallback parametersCallback, BugTrackInterface bugTracker, AppConfig settings) {
        this.adLookup = adLookup;
        this.parametersCallback = parametersCallback;
        this.bugTracker = bugTracker;
        this.settings = settings;
    }

    /**
     * Emits the stored search state once, then completes, and never calls onError. A load failure
     * is only logged, so subscribers then see only the completion.
     */
    public Observable<SearchQueryBuilder> loadSearchState() {
        // Nothing runs until subscription; each subscriber triggers its own loadParameters call.
        ObservableOnSubscribe<SearchQueryBuilder> source = new ObservableOnSubscribe<SearchQueryBuilder>() {
            @Override
            public void subscribe(ObservableEmitter<SearchQueryBuilder> emitter) {
                // Skips both the load and the completion when the subscriber has already disposed.
                if (!emitter.isDisposed()) {
                    try {
                        // The cast and the load share the try block, so a parametersCallback that
                        // is not a SearchRepository is logged like any other load failure instead
                        // of throwing.
                        emitter.onNext(((SearchRepository) parametersCallback).loadParameters());
                    } catch (Exception e) {
                        bugTracker.log(e);
                    }
                    // Sent after success and after a logged failure alike, which is why onError
                    // never fires.
                    emitter.onComplete();
                }
            }
        };
        return new ObservableCreate<>(source);
    }

    public Observable<Map<String, Object>> getSearchParams() {
        // Maybe.defer asks TrackingObservableFactory for a fresh source per subscriber;
        // TrackingParamsFunction then runs on a new thread because observeOn comes before map.
        Maybe searchParams = Maybe.defer(new TrackingObservableFactory(this))
                .observeOn(Schedulers.newThread())
                .map(new TrackingParamsFunction(this));
        Maybe<Map<String, Object>> emptyParams = new MaybeJust<Map<String, Object>>(new HashMap<String, Object>());
        // An empty source is replaced by one empty map, so a successful run always yields exactly
        // one map; an error still passes through unchanged.
        Maybe<Map<String, Object>> withFallback = searchParams.switchIfEmpty(emptyParams);
        // Uses the Maybe's own fused conversion when it offers one, otherwise wraps it in
        // MaybeToObservable; either way the result emits at most one map.
        return (Object) withFallback instanceof FuseToObservable
                ? ((FuseToObservable<Map<String, Object>>) (Object) withFallback).fuseToObservable()
                : new MaybeToObservable<Map<String, Object>>(withFallback);
    }

    public void putListingFormat(int listingFormat, Map<String, Object> realParams) {
        // A format of 0 writes no listing_format key at all; any other value is named by
        // listingFormatName.
        if (listingFormat != 0) {
            realParams.put("listing_format", listingFormatName(listingFormat));
        }
    }

    public void putResultCount(int resultCount, Map<String, Object> realParams) {
        realParams.put("result_count", resultCount);
    }

    /**
     * A null ad adds nothing. The category id and ad id must be numeric strings: unlike the price,
     * a parse failure here is not caught and propagates to the caller.
     */
    public void putAdDetails(Ad ad, Map<String, Object> realParams) {
        if (ad != null) {
            realParams.put("cat_l1_id", Integer.parseInt(ad.categoryId));
            realParams.put("ad_id", Integer.parseInt(ad.id));
            realParams.put("ad_photo", ad.photos.getPhotosCount());

            // Keeps only the digits of the price label; -1 when nothing can be parsed
            String price = ad.label.replaceAll("[^\\d]", "");
            long p = -1;
            try {
                // Example: a label of "12 500" becomes "12500" and 12500; a label with no digits
                // becomes "" so parseLong throws and -1 is kept; more than 19 digits overflows
                // long and also leaves -1.
                p = Long.parseLong(price);
            } catch (NumberFormatException ignored) {
            }
            realParams.put("ad_price", p);

            realParams.put("poster_type", ad.isCompany ? "business" : "person");
            realParams.put("cat_l1_name", adLookup.getCategoryName(ad.categoryId));
            realParams.put("business", adLookup.getOfferType(ad.categoryId));
            Float latitude = ad.map_lat;
            // Missing coordinates are written as an empty string, so ad_latitude and ad_longitude
            // are always present.
            realParams.put("ad_latitude", latitude != null ? Float.toString(latitude) : "");
            Float longitude = ad.map_lon;
            realParams.put("ad_longitude", longitude != null ? Float.toString(longitude) : "");
            Agency agency = ad.agency;
            realParams.put("seller_agency", agency != null && agency.name != null ? agency.name : "");

            // First parameter whose key matches the configured characteristics key
            String characteristicsKey = settings.ninjaConfig.characteristicsKey;
            String characteristics = "";
            if (ad.params != null) {
                for (int i = 0; i < ad.params.size(); i++) {
                    // Each entry is read as a key at index 0 and a value at index 1; break keeps
                    // the first match, and the value stays empty when params is null or no key
                    // matches.
                    if (ad.params.get(i)[0].equals(characteristicsKey)) {
                        characteristics = ad.params.get(i)[1];
                        break;
                    }
                }
            }
            realParams.put("characteristics", characteristics);

            String numericUserId = ad.numericUserId != null ? ad.numericUserId : "";

            // seller_id is written only when the id is non-null and non-empty, unlike the other ad
            // keys, which are always present.
            if (!numericUserId.isEmpty()) {
                realParams.put("seller_id", numericUserId);
            }
        }
    }


    /**
     * Category keys come from the search's offer type, so a caller that later runs putAdDetails
     * overwrites them with the ad's category.
     */
    public void putSearchFilters(SearchQueryBuilder searchQueryBuilder, Map<String, Object> realParams) {
        realParams.put("cat_l1_id", searchQueryBuilder.searchObject.getOfferType().getId());
        realParams.put("cat_l1_name", adLookup.getCategoryName(String.valueOf(searchQueryBuilder.searchObject.getOfferType().getId())));
        realParams.put("business", adLookup.getOfferType(String.valueOf(searchQueryBuilder.searchObject.getOfferType().getId())));
        realParams.put("listingType", "browse");

        LocationObject locationObject = searchQueryBuilder.searchObject.getLocationObject();
        if (locationObject != null) {
            // With a sphere id, the city, district, region and subregion ids are skipped, but the
            // street id and drawing_used are still written; a null location writes none of these
            // keys.
            if (!locationObject.isSphereId()) {
                SearchQueryBuilder.putIfNotZero(realParams, locationObject.getCityId(), "city_id");
            }
            if (!locationObject.isSphereId()) {
                SearchQueryBuilder.putIfNotZero(realParams, locationObject.getDistrictId(), "district_id");
            }
            if (!locationObject.isSphereId()) {
                SearchQueryBuilder.putIfNotZero(realParams, locationObject.getRegionId(), "region_id");
            }
            if (!locationObject.isSphereId()) {
                SearchQueryBuilder.putIfNotZero(realParams, locationObject.getSubRegionId(), "subregion_id");
            }
            SearchQueryBuilder.putStreetId(realParams, locationObject);
            realParams.put("drawing_used", AppUtils.isNotEmpty(locationObject.getPoints()) ? "yes" : "no");
        }

        // Search filter names are translated into tracking keys; the five floor-related filters
        // all write under the same nb_floors key.
        searchQueryBuilder.putSelectedIndexes("filter_enum_rooms_num", "nb_rooms", realParams);
        searchQueryBuilder.putRange("filter_float_price", "price", realParams);
        searchQueryBuilder.putRange("filter_float_m", "surface", realParams);
        searchQueryBuilder.putSelectedIndexes("filter_enum_floor_no", "nb_floors", realParams);
        searchQueryBuilder.putSelectedIndexes("filter_enum_floors", "nb_floors", realParams);
        searchQueryBuilder.putSelectedIndexes("filter_float_building_floors_num", "nb_floors", realParams);
        searchQueryBuilder.putSelectedIndexes("filter_float_floor_no", "nb_floors", realParams);
        searchQueryBuilder.putSelectedIndexes("filter_enum_property_floor", "nb_floors", realParams);
    }

    /**
     * Sends ad_share with the ad's details and the pressed button.
     */
    public void trackAdShare(Ad ad, String position) {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("touch_point_page", "ad_page");
        realParams.put("touch_point_button", position);
        putAdDetails(ad, realParams);
        Ninja.trackEvent("ad_share", realParams);
    }

    /**
     * The position argument is written as ad_id and adLocation as ad_position. No ad details or
     * search filters are added.
     */
    public void trackAdClick(String position, String page, int adLocation) {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("touch_point_page", page);
        realParams.put("ad_id", position);
        realParams.put("ad_position", adLocation);
        Ninja.trackEvent("ad_click", realParams);
    }

    public void trackGalleryClose(Ad ad) {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("touch_point_page", "ad_page");
        putAdDetails(ad, realParams);
        Ninja.trackEvent("gallery_close", realParams);
    }

    public void trackFavouriteSearchConfirmation(String medium) {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("touch_point_page", "ad_page");
        realParams.put("medium", medium);
        realParams.put("utm_source", "lead_factory");
        Ninja.trackEvent("favourite_searches_confirmation", realParams);
    }

    /**
     * Both login events carry only the click type and the login page.
     */
    public void trackEventForPassword() {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("touch_point_page", "login_page");
        Ninja.trackEvent("login_password_click", realParams);
    }

    public void trackEventForFacebook() {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("touch_point_page", "login_page");
        Ninja.trackEvent("login_facebook_click", realParams);
    }

    /**
     * Loads the saved search asynchronously and sends the named event from onNext. If the load
     * fails, nothing is emitted and no event is sent.
     */
    public void trackSearchResults(String event_type, int listingFormat, AdList adList, String touchPointPage, String touchPointButton) {
        // Loading starts on one new thread and the event is built on another, so the caller
        // returns before anything is tracked.
        loadSearchState().observeOn(Schedulers.newThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                SearchQueryBuilder searchQueryBuilder = (SearchQueryBuilder) value;
                final Map<String, Object> realParams = new HashMap<>();
                // result_count and order_by appear only with an adList; a sort key without text is
                // reported as ad_quality.
                if (adList != null) {
                    putResultCount(adList.totalAds, realParams);
                    String sortKey = adList.sortKey;

                    if (AppUtils.hasText(sortKey)) {
                        realParams.put("order_by", sortKey);
                    } else {
                        realParams.put("order_by", "ad_quality");
                    }
                }

                realParams.put("event_type", "click");
                putListingFormat(listingFormat, realParams);

                if (AppUtils.hasText(touchPointButton)) {
                    realParams.put("touch_point_button", touchPointButton);
                }

                if (AppUtils.hasText(touchPointPage)) {
                    realParams.put("touch_point_page", touchPointPage);
                }
                // Runs last, so its category and location keys are final in the sent map.
                putSearchFilters(searchQueryBuilder, realParams);
                Ninja.trackEvent(event_type, realParams);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Example: 3 gives gallery and 4 gives map; 2 and every unlisted value, such as 1 or 7, give
     * list.
     */
    public String listingFormatName(int listingFormat) {
        switch (listingFormat) {
            case 2:
                return "list";

            case 3:
                return "gallery";

            case 4:
                return "map";

            default:
                return "list";
        }
    }

    /**
     * The event_type argument only names the event; the event_type key in the map is always click.
     */
    public void trackAlertPush(String event_type, int pushType) {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("utm_medium", "mobile_push");
        realParams.put("utm_source", "alerts");
        realParams.put("utm_campaign", "alerts");
        realParams.put("push_type", pushType);

        Ninja.trackEvent(event_type, realParams);
    }

    public void trackPriceAlertPush(String event_type, int pushType) {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("utm_medium", "mobile_push");
        realParams.put("utm_source", "alerts");
        realParams.put("utm_campaign", "favourite_ad_alerts");
        realParams.put("utm_content", "real_time");
        // pushType 19 adds price_decrease and 20 adds new_photo; any other value sends no
        // utm_useraction key.
        if (pushType == 19) {
            realParams.put("utm_useraction", "price_decrease");
        } else if (pushType == 20) {
            realParams.put("utm_useraction", "new_photo");
        }
        Ninja.trackEvent(event_type, realParams);
    }

    /**
     * The caller chooses the event name; the location keys are added after the ad details.
     */
    public void trackAdPageEvent(Ad ad, String touchPointPageValue, LocationObject locationObject, String event_type) {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        realParams.put("touch_point_page", "ad_page");
        realParams.put("touch_point_button", touchPointPageValue);
        putAdDetails(ad, realParams);
        AppUtils.putLocation(realParams, locationObject);
        Ninja.trackEvent(event_type, realParams);
    }

    public void trackGalleryOpen(Ad ad, int pageNumber, int eventSource) {
        final Map<String, Object> realParams = new HashMap<>();
        realParams.put("event_type", "click");
        // eventSource 2 marks the listing page and every other value the ad page; only 1 adds the
        // gallery button.
        if (eventSource == 2) {
            realParams.put("touch_point_page", "listing");
        } else {
            realParams.put("touch_point_page", "ad_page");
        }
        putAdDetails(ad, realParams);
        if (eventSource == 1) {
            realParams.put("touch_point_button", "gallery");
        }
        String eventName;
        int photoNumber = ad.photos.getPhotosCount();
        // Example: with 5 photos, page 0 or page 4 gives gallery_open_swipe_end and page 2 gives
        // gallery_open_swipe. With no photos, the last index is -1, so only page 0 counts as an
        // end.
        if (pageNumber == 0 || pageNumber == (photoNumber - 1)) {
            eventName = "gallery_open_swipe_end";
        } else {
            eventName = "gallery_open_swipe";
        }

        Ninja.trackEvent(eventName, realParams);
    }
}
