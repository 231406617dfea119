/*
 * Turns an AdStatistic into a StatisticsViewModel of display strings. Prices are parsed, cut to
 * whole numbers, formatted for the default locale and given a currency or unit suffix. Difference
 * strings pass through with a sign flag. The per-meter column is marked visible only when the
 * location's per-meter data is complete. The model is returned as an already-completed Single.
 */
package app.advert.statistics.mapping;

import com.belvibex.verticals.realestate.advert.statistics.model.AdStatistic;

import app.advert.statistics.presentation.StatisticsViewModel;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.text.NumberFormat;
import java.util.Objects;

public class StatisticsMapper implements Function<AdStatistic, Single<StatisticsViewModel>> {

    public final StatisticsSource source;

    public StatisticsMapper(StatisticsSource source) {
        this.source = source;
    }

    @Override
    public Single<StatisticsViewModel> apply(AdStatistic adStatistic) throws Exception {
        // Fails with NullPointerException when the source has no mapper, before any field is read.
        Objects.requireNonNull(source.mapper);
        StatisticsViewModel viewModel = new StatisticsViewModel();

        String currency = " " + adStatistic.ad.priceCurrency;
        String unit = " " + adStatistic.ad.pricePerMeterUnit;
        final NumberFormat format = NumberFormat.getInstance();

        // Prices are shown without their fractional part.
        viewModel.priceValue = format.format((long) Double.parseDouble(adStatistic.ad.price)) + " " + adStatistic.ad.priceCurrency;
        // Example: an average of "1234.99" parses to 1234.99, the cast drops the fraction to 1234,
        // and an English locale shows "1,234" followed by the currency.
        viewModel.priceAverage = format.format((long) Double.parseDouble(adStatistic.location.price.average)) + currency;
        viewModel.priceDifferenceNumber = adStatistic.location.price.averageDifference;
        // A difference containing a minus sign, such as "-5", gives false, while "5" or "0" gives
        // true.
        viewModel.priceDifferenceStatus = !adStatistic.location.price.averageDifference.contains("-");

        viewModel.pricePerMeterValue = format.format((long) Double.parseDouble(adStatistic.ad.pricePerMeter)) + unit;
        // All four per-meter fields are needed; if any is null, only the visibility flag is set
        // and the per-meter average and difference stay null.
        if (adStatistic.location.pricePerMeter != null && adStatistic.location.pricePerMeter.unit != null &&
                adStatistic.location.pricePerMeter.average != null &&
                adStatistic.location.pricePerMeter.averageDiff != null) {
            String ppmUnit = " " + adStatistic.location.pricePerMeter.unit;

            viewModel.pricePerMeterAverage = format.format((long) Double.parseDouble(adStatistic.location.pricePerMeter.average)) + ppmUnit;
            viewModel.pricePerMeterDifferenceNumber = adStatistic.location.pricePerMeter.averageDiff;
            viewModel.pricePerMeterDifferenceStatus = !adStatistic.location.pricePerMeter.averageDiff.contains("-");
            viewModel.pricePerMeterVisible = true;
        } else {
            viewModel.pricePerMeterVisible = false;
        }

        viewModel.locationName = adStatistic.location.market;

        return Single.just(viewModel);
    }
}
