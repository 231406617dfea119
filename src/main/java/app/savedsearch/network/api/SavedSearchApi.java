/*
 * Declares the Retrofit endpoints for saved searches and one ad-results query, as RxJava Singles.
 * Every request is a GET carrying json=1, and parameters go in the query string. Each result is
 * wrapped in a Retrofit Response, so an HTTP error status arrives as a Response value, and only
 * transport or parsing failures reach the Single's error path. Callers pick the observedv2 or
 * observed variant of a call themselves.
 */
package app.savedsearch.network.api;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchListRepositoryResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SphereSavedSearchListRepositoryResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.Response;

public interface SavedSearchApi {

    /**
     * observedv2 list call. SavedSearchFragment.onRefresh uses it when the location service v2
     * check is on, and uses getSearches otherwise.
     */
    @GET("observedv2/getsearches/?json=1")
    Single<Response<SphereSavedSearchListRepositoryResponse>> getSphereSearches();

    @GET("observed/getsearches/?json=1")
    Single<Response<SavedSearchListRepositoryResponse>> getSearches();

    @GET("observedv2/addsearch/?json=1")
    Single<Response<SavedSearchRepositoryResponse>> addSearchV2(@QueryMap Map<String, String> params);

    @GET("observed/addsearch/?json=1")
    Single<Response<SavedSearchRepositoryResponse>> addSearch(@QueryMap Map<String, String> params);

    @GET("observed/removesearch/?json=1")
    Single<Response<SavedSearchRepositoryResponse>> removeSearch(@QueryMap Map<String, String> params);

    @GET("observed/removeallsearches/?json=1")
    Single<Response<SavedSearchRepositoryResponse>> removeAllSearches();

    /**
     * The flag is sent as the "value" query parameter. EmailNotificationListener passes 1 for on
     * and 0 for off.
     */
    @GET("observed/changesavedsearchemailnotificationstatus/?json=1")
    Single<Response<BaseResponse>> setEmailNotificationStatus(@Query("value") int value);

    /**
     * limit=1 asks for a single ad. The filters come from the supplied map.
     */
    @GET("ads/results/?json=1&limit=1")
    Single<Response<AdCompactList>> getAdResults(@QueryMap Map<String, String> params);
}
