/*
 * A compound view for market price data. The constructor inflates market_data into the view, finds
 * its child views once and converts a 10dp margin to pixels. The setters write text into those
 * children, and setPriceDifferenceStatus switches the difference indicator between a red upward
 * arrow and a green downward one, each on a matching background. The extra layout and margin
 * fields point at the same objects and value as the originals, so a change made through either
 * name affects the same view.
 */
package com.belvibex.verticals.realestate.advert.statistics.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import ua.otodom.R;

public class MarketData extends ConstraintLayout {
    public TextView priceDifferenceNumber;
    public ImageView priceDifferenceImage;
    public View priceDifferenceLayout;
    public TextView priceAverageValue;
    public TextView priceValueLabel;
    public TextView priceAverageLabel;
    public ImageView marketImage;
    public int marginPx;
    // The rows and margin under the names StatisticsRenderer lays them out by.
    public View differenceLayout;
    public View averageLayout;
    public View valueLayout;
    public int differenceTopMargin;

    public MarketData(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the findViewById calls, which only find these children once the layout
        // is attached to this view.
        ViewGroup.inflate(getContext(), R.layout.market_data, this);
        priceDifferenceNumber = (TextView) findViewById(R.id.price_difference_number);
        priceDifferenceImage = (ImageView) findViewById(R.id.price_difference_image);
        priceDifferenceLayout = findViewById(R.id.price_difference_layout);
        priceAverageValue = (TextView) findViewById(R.id.price_average_value);
        priceValueLabel = (TextView) findViewById(R.id.price_value_label);
        priceAverageLabel = (TextView) findViewById(R.id.price_average_label);
        marketImage = (ImageView) findViewById(R.id.market_image);
        // Converts 10dp using the screen density: 20px at density 2.0, 15px at 1.5.
        marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        differenceLayout = priceDifferenceLayout;
        // These point at the TextViews themselves, not at wrapping layouts.
        averageLayout = priceAverageValue;
        valueLayout = priceValueLabel;
        differenceTopMargin = marginPx;
    }

    public void setPriceDifferenceNumber(String text){
        priceDifferenceNumber.setText(text);
    }

    public void setPriceDifferenceStatus(boolean status){
        int sdk = android.os.Build.VERSION.SDK_INT;
        // true gives a red upward arrow on a red background, and false a green downward arrow on a
        // green background; the arrow and background always change together.
        if (status) {
            // Below API 23 the drawable comes from VectorDrawableCompat.create; from API 23 on, Resources.getDrawable
            // takes the theme directly.
            priceDifferenceImage.setImageDrawable(sdk < Build.VERSION_CODES.M
                    ? VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_red_arrow_upwards, getContext().getTheme())
                    : getContext().getResources().getDrawable(R.drawable.ic_red_arrow_upwards, getContext().getTheme()));
            priceDifferenceLayout.setBackgroundResource(R.drawable.market_background_red);
        } else {
            priceDifferenceImage.setImageDrawable(sdk < Build.VERSION_CODES.M
                    ? VectorDrawableCompat.create(getContext().getResources(), R.drawable.ic_green_arrow_down, getContext().getTheme())
                    : getContext().getResources().getDrawable(R.drawable.ic_green_arrow_down, getContext().getTheme()));
            priceDifferenceLayout.setBackgroundResource(R.drawable.market_background_green);
        }
    }

    public void setPriceAverageLabel(String text){
        // Writes priceAverageValue, not priceAverageLabel; priceAverageLabel is set by
        // setSecondaryLabel.
        priceAverageValue.setText(text);
    }

    public void setPriceValueLabel(String text){
        priceValueLabel.setText(text);
    }

    public void setSecondaryLabel(String text){
        priceAverageLabel.setText(text);
    }

}
