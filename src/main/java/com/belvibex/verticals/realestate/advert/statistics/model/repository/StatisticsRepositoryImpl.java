/*
 * Loads one advert's statistics as a Single that emits the AdStatistic or signals an error.
 */
package com.belvibex.verticals.realestate.advert.statistics.model.repository;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;

import io.reactivex.Single;

public interface StatisticsRepositoryImpl {

    Single<AdStatistic> getStatistics(String adId);
}
