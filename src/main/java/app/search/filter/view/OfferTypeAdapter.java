/*
 * Lists offer types as checkable text rows. Checked state comes from the inherited selectedItems
 * by position. Each bind attaches an OfferTypeClickListener that keeps the bound OfferType and
 * reaches the search presenter through this adapter's presenter field.
 */
package app.search.filter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.BaseSelectableListAdapter;
import app.search.range.ui.SearchRangeContract;
import app.ui.search.adapter.CheckedTextHolder;

import com.belvibex.verticals.realestate.database.module.data.search.OfferType;

import ua.otodom.R;

public class OfferTypeAdapter extends BaseSelectableListAdapter<OfferType, RecyclerView.ViewHolder> {

    /**
     * Must be a SearchFilterFragment when a row is tapped, because OfferTypeClickListener casts it
     * to that type.
     */
    public SearchRangeContract presenter;

    public OfferTypeAdapter(Context viewContext) {
        super(viewContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextHolder checkedTextHolder = (CheckedTextHolder) holder;
        OfferType type = items.get(position);
        CheckedTextView checkedTextView = checkedTextHolder.checkedTextView;

        checkedTextView.setText(type.getName());
        // Rows with no entry in selectedItems read as false and show unchecked.
        checkedTextView.setChecked(selectedItems.get(position));
        // The listener keeps the OfferType object, not a position, so a tap acts on the item bound
        // at that moment.
        checkedTextView.setOnClickListener(new OfferTypeClickListener(this, checkedTextView, type));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot false lets the RecyclerView attach the row while the parent's layout params
        // still apply.
        return new CheckedTextHolder(
                LayoutInflater
                        .from(context)
                        .inflate(
                                R.layout.item_offer_type,
                                viewGroup,
                                false
                        ));
    }
}
