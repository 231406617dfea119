package com.belvibex.verticals.realestate.advert.statistics.model.api;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;

import j.b.u;

import q.g0.f_2;
import q.g0.t;
import q.y;

public interface StatisticsContract {

    /**
     * The advert id goes into the "id" query parameter next to json=1.
     */
    @f_2("ad/statistics/?json=1")
    u<y<AdStatistic>> getStatistics(@t("id") String adId);

}
