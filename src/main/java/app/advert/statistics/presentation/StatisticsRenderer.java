/*
 * Draws a StatisticsViewModel into the ad detail fragment. It shows the statistics layout and
 * fills the price column. Then, depending on pricePerMeterVisible, it either shows the per-meter
 * column in a two-column split or hides it and spreads the price column over the full width. Both
 * branches rewrite the same layout constraints, so each render undoes the arrangement left by the
 * other mode. Nothing happens when the presenter has no view or the fragment is not added.
 */
package app.advert.statistics.presentation;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvibex.verticals.realestate.advert.statistics.view.MarketData;

import ad.details.fragment.AdDetailFragment;

import app.advert.statistics.view.StatisticsView;

import io.reactivex.functions.Consumer;

import ua.otodom.R;

public final class StatisticsRenderer implements Consumer<StatisticsViewModel> {
    public final StatisticsPresenter presenter;

    public StatisticsRenderer(StatisticsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(StatisticsViewModel statistics) {
        // The view is read from the presenter on every call, so clearing the presenter's view
        // stops later renders.
        StatisticsView view = presenter.view;
        if (view != null) {
            AdDetailFragment fragment = (AdDetailFragment) view;
            // isAdded keeps the code away from a fragment that is not attached; getString below
            // needs an attached fragment.
            if (fragment.isAdded()) {
                fragment.statisticsLayout.setVisibility(View.VISIBLE);
                ((TextView) fragment.statisticsLayout.findViewById(R.id.location_name)).setText(statistics.locationName);
                fragment.priceMarketData.setPriceValueLabel(statistics.priceValue);
                fragment.priceMarketData.setPriceAverageLabel(statistics.priceAverage);
                fragment.priceMarketData.setPriceDifferenceStatus(statistics.priceDifferenceStatus);
                fragment.priceMarketData.setPriceDifferenceNumber(statistics.priceDifferenceNumber);
                fragment.priceMarketData.setSecondaryLabel(fragment.getString(R.string.price_average));
                if (statistics.pricePerMeterVisible) {
                    // Two columns: price and price per meter side by side.
                    fragment.pricePerMeterMarketData.setVisibility(View.VISIBLE);
                    fragment.pricePerMeterSeparator.setVisibility(View.VISIBLE);
                    View guideline = fragment.statisticsGuideline;
                    ConstraintLayout.LayoutParams guidelineParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                    // A guideline at half the width splits the two columns equally.
                    guidelineParams.guidePercent = 0.5F;
                    guideline.setLayoutParams(guidelineParams);
                    MarketData priceData = fragment.priceMarketData;
                    ConstraintLayout.LayoutParams differenceParams = (ConstraintLayout.LayoutParams) priceData.differenceLayout.getLayoutParams();
                    // Places the difference badge below the average value. It clears the
                    // right-edge and vertical-centring constraints that the single-column branch
                    // sets; keeping them would leave both arrangements active at once.
                    differenceParams.topToBottom = R.id.price_average_value;
                    differenceParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                    differenceParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                    differenceParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                    // Restores the spacing that the single-column branch sets to zero.
                    differenceParams.topMargin = priceData.differenceTopMargin;
                    priceData.differenceLayout.setLayoutParams(differenceParams);
                    ConstraintLayout.LayoutParams averageParams = (ConstraintLayout.LayoutParams) priceData.averageLayout.getLayoutParams();
                    averageParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                    priceData.averageLayout.setLayoutParams(averageParams);
                    ConstraintLayout.LayoutParams valueParams = (ConstraintLayout.LayoutParams) priceData.valueLayout.getLayoutParams();
                    valueParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                    valueParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                    valueParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                    // With its horizontal anchors cleared and a MATCH_PARENT width, the value
                    // fills its parent's width.
                    valueParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    priceData.valueLayout.setLayoutParams(valueParams);
                    fragment.pricePerMeterMarketData.setPriceValueLabel(statistics.pricePerMeterValue);
                    fragment.pricePerMeterMarketData.setPriceAverageLabel(statistics.pricePerMeterAverage);
                    fragment.pricePerMeterMarketData.setPriceDifferenceStatus(statistics.pricePerMeterDifferenceStatus);
                    fragment.pricePerMeterMarketData.setPriceDifferenceNumber(statistics.pricePerMeterDifferenceNumber);
                    // Fills the per-meter column only after its layout is visible, using the same
                    // setters as the price column.
                    fragment.pricePerMeterMarketData.setSecondaryLabel(fragment.getString(R.string.price_per_meter_average));
                } else {
                    // Single column: only the price data, spread over the full width.
                    fragment.pricePerMeterMarketData.setVisibility(View.GONE);
                    fragment.pricePerMeterSeparator.setVisibility(View.GONE);
                    View guideline = fragment.statisticsGuideline;
                    ConstraintLayout.LayoutParams guidelineParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                    // A guidePercent of 1.0 moves the guideline to the right edge, which leaves no
                    // width for the hidden per-meter column.
                    guidelineParams.guidePercent = 1.0F;
                    guideline.setLayoutParams(guidelineParams);
                    MarketData priceData = fragment.priceMarketData;
                    ConstraintLayout.LayoutParams differenceParams = (ConstraintLayout.LayoutParams) priceData.differenceLayout.getLayoutParams();
                    // Moves the difference badge to the right edge, centred vertically on the
                    // price value label with no top margin. Clearing topToBottom stops it from
                    // also hanging below the average.
                    differenceParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    differenceParams.topToTop = R.id.price_value_label;
                    differenceParams.bottomToBottom = R.id.price_value_label;
                    differenceParams.topMargin = 0;
                    differenceParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    priceData.differenceLayout.setLayoutParams(differenceParams);
                    ConstraintLayout.LayoutParams averageParams = (ConstraintLayout.LayoutParams) priceData.averageLayout.getLayoutParams();
                    // Anchors the average to the right of the price value label, a link the
                    // two-column branch clears.
                    averageParams.leftToRight = R.id.price_value_label;
                    priceData.averageLayout.setLayoutParams(averageParams);
                    ConstraintLayout.LayoutParams valueParams = (ConstraintLayout.LayoutParams) priceData.valueLayout.getLayoutParams();
                    // Together with the parent's left edge and MATCH_CONSTRAINT, this stretches
                    // the value between the left edge and the market image.
                    valueParams.rightToLeft = R.id.market_image;
                    valueParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    valueParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                    priceData.valueLayout.setLayoutParams(valueParams);
                }
            }
        }
    }
}
