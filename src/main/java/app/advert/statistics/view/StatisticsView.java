/*
 * Empty marker type; the presenter and renderer cast it to AdDetailFragment.
 */
package app.advert.statistics.view;

public interface StatisticsView {
}
