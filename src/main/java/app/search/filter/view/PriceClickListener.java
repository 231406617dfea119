/*
 * Handles the reset control of the price row. If the adapter clears the price parameter, it
 * unchecks the row and sets the price text back to the "any" string. That string is formatted with
 * the currency resource. Pending markers are pushed on every tap.
 */
package app.search.filter.view;

import android.view.View;

import com.belvibex.verticals.realestate.data.parameters.Parameter;

import app.ui.search.adapter.PriceRangeHolder;

import ua.otodom.R;

public class PriceClickListener implements View.OnClickListener {

    public final SearchParameterAdapter adapter;
    public final PriceRangeHolder holder;
    public final Parameter parameter;

    public PriceClickListener(SearchParameterAdapter adapter, PriceRangeHolder priceRangeHolder, Parameter parameter) {
        this.adapter = adapter;
        this.holder = priceRangeHolder;
        this.parameter = parameter;
    }

    @Override
    public void onClick(View v) {
        SearchParameterAdapter parameterAdapter = adapter;
        PriceRangeHolder holder = this.holder;
        // Only a result above -1 resets the row; otherwise the price text is left as it was.
        if (parameterAdapter.clearParameter(holder, parameter) > -1) {
            holder.layout.setChecked(false);
            // The currency string is looked up first and fed into the "any value" format string as
            // its argument.
            String value = parameterAdapter.context.getResources()
                    .getString(R.string.search_price_any_value, parameterAdapter.context.getResources().getString(R.string.currency));
            holder.priceView.setText(value);
        }
        // Called whether or not the clear succeeded.
        parameterAdapter.presenter.pushPendingMarkers();
    }
}
