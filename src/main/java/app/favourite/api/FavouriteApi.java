/*
 * Retrofit interface for the observed-ads HTTP GET endpoints. Each call returns an RxJava Single
 * that emits the whole Retrofit Response, so callers can check the status code as well as read the
 * body.
 */
package app.favourite.api;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FavouriteApi {
    @GET("observed/addad/?json=1")
    Single<Response<FavouriteAdResponse>> addAd(@Query("id") String adId);

    @GET("observed/removead/?json=1")
    Single<Response<FavouriteAdResponse>> removeAd(@Query("id") String s);

    @GET(" observed/removeallads/?json=1")
    Single<Response<FavouriteAdResponse>> removeAllAds();

    /**
     * The limit query parameter caps the returned list at 150 ads.
     */
    @GET("observed/getads/?json=1&limit=150")
    Single<Response<AdCompactList>> getAds();
}
