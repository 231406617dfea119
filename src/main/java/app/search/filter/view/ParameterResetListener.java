/*
 * Handles the reset control of a parameter row. It clears the parameter through the adapter, hides
 * the hint and, on a successful clear, unchecks the row. It pushes pending markers in every case.
 */
package app.search.filter.view;

import android.view.View;

import com.belvibex.verticals.realestate.data.parameters.Parameter;

import app.ui.search.adapter.CheckableItemHolder;

public class ParameterResetListener implements View.OnClickListener {

    public final SearchParameterAdapter adapter;
    public final CheckableItemHolder holder;
    public final Parameter parameter;

    public ParameterResetListener(
            SearchParameterAdapter adapter,
            CheckableItemHolder checkableItemHolder,
            Parameter parameter
    ) {
        this.adapter = adapter;
        this.parameter = parameter;
        this.holder = checkableItemHolder;
    }

    @Override
    public void onClick(View view) {
        SearchParameterAdapter parameterAdapter = adapter;
        CheckableItemHolder itemHolder = holder;
        // clearParameter returns an int; only a value above -1 leads to unchecking the row below.
        int result = parameterAdapter.clearParameter(itemHolder, parameter);
        // The hint is hidden and the width set whether or not the clear succeeded.
        itemHolder.layout.getTextHint().setVisibility(View.INVISIBLE);
        itemHolder.layout.getTextValue().setWidth(-1);

        if (result > -1) {
            itemHolder.layout.setChecked(false);
        }
        // Runs even when the clear returned -1, so markers are refreshed on every reset tap.
        parameterAdapter.presenter.pushPendingMarkers();
    }
}
