/*
 * Turns the raw statistics response into its AdStatistic body. It fails the Single when the HTTP
 * status is not successful, so subscribers see either parsed data or an error.
 */
package com.belvibex.verticals.realestate.advert.statistics.model.repository;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;
import com.belvibex.verticals.realestate.advert.statistics.model.api.StatisticsApi;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import retrofit2.Response;

public class StatisticsRepository implements StatisticsRepositoryImpl {
    private StatisticsApi statisticsApi;

    public StatisticsRepository(StatisticsApi statisticsApi) {
        this.statisticsApi = statisticsApi;
    }

    @Override
    public Single<AdStatistic> getStatistics(String adId) {
        return statisticsApi.getStatistic(adId)
                .map(new Function<Response<AdStatistic>, AdStatistic>() {
                    @Override
                    public AdStatistic apply(Response<AdStatistic> adStatisticResponse) throws Exception {
                        // isSuccessful is true for status codes 200 to 299. A 404 turns into an
                        // InvalidAdStatisticsException error. A successful reply with no body
                        // gives null, which RxJava's map refuses, so that case fails with a
                        // NullPointerException.
                        if (adStatisticResponse.isSuccessful()) {
                            return adStatisticResponse.body();
                        } else {
                            throw new InvalidAdStatisticsException("Error getting statistics");
                        }
                    }
                });
    }
}
