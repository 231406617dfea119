package com.belvibex.verticals.realestate.advert.statistics.model.api;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;

import j.b.u;

import retrofit2.http.GET;
import retrofit2.http.Query;
import q.y;

public interface StatisticsContract {

    /**
     * The advert id goes into the "id" query parameter next to json=1.
     */
    @GET("ad/statistics/?json=1")
    u<y<AdStatistic>> getStatistics(@Query("id") String adId);

}
