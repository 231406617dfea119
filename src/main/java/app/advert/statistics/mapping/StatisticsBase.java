package app.advert.statistics.mapping;

/**
 * Base class for statistics mapper.
 *
 */
public class StatisticsBase<I, O> {
}
