package app.di.factories;

import app.advert.statistics.view.StatisticsView;

/**
 * Holds a StatisticsView in a mutable public field.
 */
public class AdapterHolder {
    public StatisticsView client;

    public AdapterHolder(StatisticsView statisticsView) {
        this.client = statisticsView;
    }
}
