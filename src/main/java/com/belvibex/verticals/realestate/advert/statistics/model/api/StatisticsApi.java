/*
 * Passes an advert id unchanged to the Retrofit StatisticsContract and returns the raw HTTP
 * response as a Single, leaving status checks to the caller.
 */
package com.belvibex.verticals.realestate.advert.statistics.model.api;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;

import io.reactivex.Single;

import retrofit2.Response;

public class StatisticsApi {

    private final StatisticsContract statisticsService;

    public StatisticsApi(StatisticsContract statisticsService) {
        this.statisticsService = statisticsService;
    }

    public Single<Response<AdStatistic>> getStatistic(String adId) {
        return statisticsService.getStatistics(adId);
    }

}
