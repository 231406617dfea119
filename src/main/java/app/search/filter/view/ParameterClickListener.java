/*
 * Opens the parameter dialog for the tapped row. It passes the bound parameter and the row's
 * current position.
 */
package app.search.filter.view;

import android.view.View;

import com.belvibex.verticals.realestate.data.parameters.Parameter;

import app.ui.search.adapter.CheckableItemHolder;

public class ParameterClickListener implements View.OnClickListener {

    public final SearchParameterAdapter adapter;
    public final Parameter parameter;
    public final CheckableItemHolder holder;

    public ParameterClickListener(SearchParameterAdapter adapter, Parameter parameter, CheckableItemHolder checkableItemHolder) {
        this.adapter = adapter;
        this.parameter = parameter;
        this.holder = checkableItemHolder;
    }

    @Override
    public void onClick(View view) {
        // The layout position is read at tap time, so it reflects where the row is now, not where
        // it was at bind time.
        adapter.presenter.openParameterDialog(
                parameter,
                holder.getLayoutPosition()
        );
    }
}
