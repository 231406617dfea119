package com.belvibex.verticals.realestate.advert.statistics.model.repository;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;
import com.belvibex.verticals.realestate.advert.statistics.model.api.StatisticsApi;

import j.b.c0.d;
import j.b.u;

import q.y;

/**
 * Turns the raw statistics response into the statistic itself or an error.
 */
public class StatisticsRepository implements StatisticsRepositoryImpl {
    private StatisticsApi statisticsApi;

    public StatisticsRepository(StatisticsApi statisticsApi) {
        this.statisticsApi = statisticsApi;
    }

    @Override
    public u<AdStatistic> getStatistics(String adId) {
        return statisticsApi.getStatistic(adId)
                .h(new d<y<AdStatistic>, AdStatistic>() {
                    @Override
                    public AdStatistic apply(y<AdStatistic> adStatisticResponse) throws Exception {
                        // A response that is not successful becomes an
                        // InvalidAdStatisticsException, so subscribers get onError instead of an
                        // empty body.
                        if (adStatisticResponse.a()) {
                            return adStatisticResponse.b;
                        } else {
                            throw new InvalidAdStatisticsException("Error getting statistics");
                        }
                    }
                });
    }
}
