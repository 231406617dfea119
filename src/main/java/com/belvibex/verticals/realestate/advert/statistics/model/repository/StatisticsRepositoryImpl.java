package com.belvibex.verticals.realestate.advert.statistics.model.repository;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;

import j.b.u;

/**
 * Source of an advert's statistics as a single stream value.
 */
public interface StatisticsRepositoryImpl {

    u<AdStatistic> getStatistics(String adId);
}
