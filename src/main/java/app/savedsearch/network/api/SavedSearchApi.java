package app.savedsearch.network.api;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchListRepositoryResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SphereSavedSearchListRepositoryResponse;

import j.b.u;

import java.util.Map;

import q.g0.f_2;
import q.g0.t;
import q.y;

/**
 * Saved-search endpoints; every call returns a single-emission stream of the raw response, so
 * callers can inspect status before mapping.
 */
public interface SavedSearchApi {

    /**
     * Newer list endpoint, used instead of getSearches when sphere searches are enabled.
     */
    @f_2("observedv2/getsearches/?json=1")
    u<y<SphereSavedSearchListRepositoryResponse>> getSphereSearches();

    @f_2("observed/getsearches/?json=1")
    u<y<SavedSearchListRepositoryResponse>> getSearches();

    @f_2("observedv2/addsearch/?json=1")
    u<y<SavedSearchRepositoryResponse>> addSearchV2(@q.g0.u Map<String, String> params);

    @f_2("observed/addsearch/?json=1")
    u<y<SavedSearchRepositoryResponse>> addSearch(@q.g0.u Map<String, String> params);

    @f_2("observed/removesearch/?json=1")
    u<y<SavedSearchRepositoryResponse>> removeSearch(@q.g0.u Map<String, String> params);

    /**
     * Takes no parameters; it clears every saved search of the current user.
     */
    @f_2("observed/removeallsearches/?json=1")
    u<y<SavedSearchRepositoryResponse>> removeAllSearches();

    /**
     * The value is sent as 1 for on and 0 for off.
     */
    @f_2("observed/changesavedsearchemailnotificationstatus/?json=1")
    u<y<BaseResponse>> setEmailNotificationStatus(@t("value") int value);

    /**
     * The limit of 1 keeps the response to at most one advert.
     */
    @f_2("ads/results/?json=1&limit=1")
    u<y<AdCompactList>> getAdResults(@q.g0.u Map<String, String> params);
}
