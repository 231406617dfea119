/*
 * Contract that FavouriteAdsSource and RecentAdsSource implement: a title string resource and type
 * number, counts, map points, the current AdList and its parameters, RxJava Singles for loading
 * and clearing ads, and hooks for viewed, added and removed ad ids.
 */
package app.ads.listing.source.api;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.google.android.gms.maps.model.LatLng;

import app.gallery.model.GalleryMode;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface AdsSource {

    int getTitle();

    int getType();

    int getAdCount();

    int getTotalCount();

    List<LatLng> getPoints();

    AdList getAdList();

    Observable<Map<String, String>> getAdParams();

    void clearAds();

    void clearAdList();

    Single<AdList> loadAds(GalleryMode fake);

    Single<AdList> loadAdsPage(String track, GalleryMode page, boolean active);

    Single<Boolean> refreshFavourites();

    void onAdViewed(String id);

    void addAd(String id);

    void removeAd(String id);
}
