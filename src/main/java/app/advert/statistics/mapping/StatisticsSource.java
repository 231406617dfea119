/*
 * Bundles a statistics repository with a mapper object; StatisticsMapper requires the mapper field
 * to be non-null before it maps anything.
 */
package app.advert.statistics.mapping;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;
import com.belvibex.verticals.realestate.advert.statistics.model.repository.StatisticsRepository;

import app.advert.statistics.presentation.StatisticsViewModel;

/**
 * Holds the repository and the mapper used for ad statistics data.
 *
 */

public class StatisticsSource {

    public StatisticsRepository repository;

    /**
     * Public and mutable, so it can be replaced after construction.
     */
    public StatisticsBase<AdStatistic, StatisticsViewModel> mapper;

    public StatisticsSource(StatisticsRepository repository, StatisticsBase<AdStatistic, StatisticsViewModel> mapper) {
        this.repository = repository;
        this.mapper = mapper;
    }
}
