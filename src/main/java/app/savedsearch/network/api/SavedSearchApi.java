package app.savedsearch.network.api;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchListRepositoryResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SphereSavedSearchListRepositoryResponse;

import j.b.u;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import q.y;

/**
 * Saved-search endpoints; every call returns a single-emission stream of the raw response, so
 * callers can inspect status before mapping.
 */
public interface SavedSearchApi {

    /**
     * Newer list endpoint, used instead of getSearches when sphere searches are enabled.
     */
    @GET("observedv2/getsearches/?json=1")
    u<y<SphereSavedSearchListRepositoryResponse>> getSphereSearches();

    @GET("observed/getsearches/?json=1")
    u<y<SavedSearchListRepositoryResponse>> getSearches();

    @GET("observedv2/addsearch/?json=1")
    u<y<SavedSearchRepositoryResponse>> addSearchV2(@QueryMap Map<String, String> params);

    @GET("observed/addsearch/?json=1")
    u<y<SavedSearchRepositoryResponse>> addSearch(@QueryMap Map<String, String> params);

    @GET("observed/removesearch/?json=1")
    u<y<SavedSearchRepositoryResponse>> removeSearch(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters; it clears every saved search of the current user.
     */
    @GET("observed/removeallsearches/?json=1")
    u<y<SavedSearchRepositoryResponse>> removeAllSearches();

    /**
     * The value is sent as 1 for on and 0 for off.
     */
    @GET("observed/changesavedsearchemailnotificationstatus/?json=1")
    u<y<BaseResponse>> setEmailNotificationStatus(@Query("value") int value);

    /**
     * The limit of 1 keeps the response to at most one advert.
     */
    @GET("ads/results/?json=1&limit=1")
    u<y<AdCompactList>> getAdResults(@QueryMap Map<String, String> params);
}
