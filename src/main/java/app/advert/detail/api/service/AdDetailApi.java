/*
 * Retrofit service for advert details: a GET to ad/?json=1 with the id added as a query parameter.
 */
package app.advert.detail.api.service;

import com.belvibex.verticals.realestate.advert.detail.io.AdDetail;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Response;

public interface AdDetailApi {

    /**
     * Wrapping in Response means HTTP error statuses arrive as success values carrying that
     * status.
     */
    @GET("ad/?json=1")
    Single<Response<AdDetail>> fetchAd(@Query("id") String id);

}
