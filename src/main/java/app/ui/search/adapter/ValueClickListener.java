/*
 * Click handler for a price row that asks the presenter to open the dialog for its parameter.
 */
package app.ui.search.adapter;

import android.view.View;

import com.belvibex.verticals.realestate.data.parameters.Parameter;

import search.map.SearchPresenter;

public class ValueClickListener implements View.OnClickListener {
    public final SearchPresenter presenter;
    public final Parameter parameter;
    public final PriceRangeHolder holder;

    public ValueClickListener(PriceRangeHolder outerHolder, SearchPresenter presenter,
                              Parameter parameter, PriceRangeHolder holder) {
        this.presenter = presenter;
        this.parameter = parameter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it reflects the holder's place in the latest
        // layout rather than when the listener was made.
        presenter.openParameterDialog(parameter, holder.getLayoutPosition());
    }
}
