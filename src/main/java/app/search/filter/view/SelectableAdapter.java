/*
 * Shows key/value options where at most one can be selected, marking the selected row with a
 * visible image. Selection lives in two places: the inherited selectedItems, used for display, and
 * the parcel's selectedIndexes list, which SingleSelectListener keeps at one entry or none.
 * setItems restores the display selection from the parcel's first entry.
 */
package app.search.filter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.BaseSelectableListAdapter;
import app.search.filter.model.FilterBinder;
import app.search.parcel.SearchValuesParcel;
import app.search.range.contracts.RangeChangeListener;
import app.ui.search.adapter.CheckedImageHolder;

import com.belvibex.verticals.realestate.data.parameters.KeyValueObject;
import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;

import common.util.AppUtils;

import io.realm.RealmList;

import java.util.List;
import java.util.Objects;

import ua.otodom.R;

public class SelectableAdapter extends BaseSelectableListAdapter<KeyValueObject, RecyclerView.ViewHolder>
        implements RangeChangeListener {

    /**
     * Wraps this adapter itself; SingleSelectListener reads the adapter back from it through
     * binder.
     */
    public FilterBinder selection;

    public SearchValuesParcel provider;

    public SelectableAdapter(Context context, SearchValuesParcel provider) {
        super(context);
        this.provider = provider;
        // Passing this here is what lets SingleSelectListener reach selectItem and clearSelection.
        this.selection = new FilterBinder(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedImageHolder checkedImageHolder = (CheckedImageHolder) holder;
        KeyValueObject keyValue = items.get(position);
        checkedImageHolder.label.setText(keyValue.getValue());

        // The same adapter position feeds both the SelectedIndex and the selectedItems lookup.
        int adapterPos = checkedImageHolder.getAdapterPosition();
        SelectedIndex index = new SelectedIndex(adapterPos, keyValue.getValue(), keyValue.getKey());

        FilterBinder selection = this.selection;
        boolean selected = selectedItems.get(adapterPos);
        Objects.requireNonNull(selection);

        // Both branches set visibility because holders are recycled; setting only VISIBLE would
        // leave stale marks on reused rows.
        if (selected) {
            checkedImageHolder.checkedImage.setVisibility(View.VISIBLE);
        } else {
            checkedImageHolder.checkedImage.setVisibility(View.GONE);
        }

        // The parcel's list is handed over directly, so taps change the parcel in place.
        RealmList<SelectedIndex> selected2 = this.provider.selectedIndexes;
        checkedImageHolder.itemView.setOnClickListener(
                new SingleSelectListener(this, selected2, index, checkedImageHolder)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so no layout params come from the RecyclerView.
        return new CheckedImageHolder(View.inflate(context, R.layout.item_selectable_layout, null));
    }

    @Override
    public void setItems(List<KeyValueObject> items) {
        // Runs first, so the selection restored below applies to the new item list.
        super.setItems(items);

        // Only the first stored entry is used. For example, a stored index of 2 selects row 2 of
        // the new items.
        if (AppUtils.isNotEmpty(provider.selectedIndexes)) {
            this.selectItem(provider.selectedIndexes.get(0).getIndex());
        }
    }
}
