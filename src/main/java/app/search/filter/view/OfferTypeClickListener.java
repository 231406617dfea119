/*
 * Handles a tap on an offer type row. It flips the row's check mark and sets the bound offer type
 * on the search presenter.
 */
package app.search.filter.view;

import android.view.View;
import android.widget.CheckedTextView;

import app.search.filters.SearchFilterFragment;
import app.search.range.ui.SearchRangeContract;
import search.map.SearchPresenter;

import com.belvibex.verticals.realestate.database.module.data.search.OfferType;

public class OfferTypeClickListener implements View.OnClickListener {

    public final OfferTypeAdapter adapter;
    public final CheckedTextView checkedView;
    public final OfferType offerType;

    public OfferTypeClickListener(OfferTypeAdapter adapter, CheckedTextView checkedTextView, OfferType offerType) {
        this.adapter = adapter;
        this.checkedView = checkedTextView;
        this.offerType = offerType;
    }

    @Override
    public void onClick(View view) {
        // Only the view is toggled; the adapter's selectedItems is not updated here.
        checkedView.toggle();
        SearchRangeContract presenter = adapter.presenter;
        OfferType type = this.offerType;

        // Throws ClassCastException if the adapter's presenter is not a SearchFilterFragment.
        SearchPresenter p = ((SearchFilterFragment) presenter).presenter;
        p.setOfferType(type, true);
    }
}
