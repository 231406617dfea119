package estate.app.core.base.advert.statistics.data;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;

import app.advert.statistics.mapping.StatisticsBase;
import app.advert.statistics.presentation.StatisticsViewModel;

/** The statistics source's mapper from an AdStatistic to the view model. */
public class StatisticsConverter extends StatisticsBase<AdStatistic, StatisticsViewModel> {
}
