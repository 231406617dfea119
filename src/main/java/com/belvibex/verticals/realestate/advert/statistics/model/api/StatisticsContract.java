/*
 * Retrofit service for advert statistics. json=1 is fixed in the path, and the id is appended as a
 * query parameter, so id "123" requests ad/statistics/?json=1&id=123.
 */
package com.belvibex.verticals.realestate.advert.statistics.model.api;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Response;

public interface StatisticsContract {

    @GET("ad/statistics/?json=1")
    Single<Response<AdStatistic>> getStatistics(@Query("id") String adId);

}
