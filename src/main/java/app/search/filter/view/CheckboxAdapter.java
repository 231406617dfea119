/*
 * Shows a multi-select list of key/value options, each row with a checkbox. A row is checked when
 * its SelectedIndex is present in the parcel's selectedIndexes list. The bind step hands that same
 * list to SelectionToggleListener, which adds or removes entries in place. Taps therefore change
 * the parcel directly.
 */
package app.search.filter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.BaseListAdapter;
import app.search.filter.model.FilterState;
import app.search.parcel.SearchValuesParcel;
import app.ui.search.adapter.CheckBoxHolder;

import com.belvibex.verticals.realestate.data.parameters.KeyValueObject;
import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;

import io.realm.RealmList;

import ua.otodom.R;

public class CheckboxAdapter extends BaseListAdapter<KeyValueObject, RecyclerView.ViewHolder> {

    public FilterState selectionStore;

    /**
     * Shared with the click listeners; its selectedIndexes list is the single record of which rows
     * are checked.
     */
    public final SearchValuesParcel parcel;

    public CheckboxAdapter(Context context, SearchValuesParcel parcel) {
        super(context);
        this.context = context;
        this.parcel = parcel;
        this.selectionStore = new FilterState();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckBoxHolder checkBoxHolder = (CheckBoxHolder) (holder);

        KeyValueObject parameterValue = items.get(position);
        checkBoxHolder.label.setText(parameterValue.getValue());

        // Built from the layout position, value and key. Matching with contains uses
        // SelectedIndex.equals, so whichever fields that method compares decide what counts as
        // checked.
        SelectedIndex index = new SelectedIndex(
                checkBoxHolder.getLayoutPosition(),
                parameterValue.getValue(),
                parameterValue.getKey()
        );

        AppCompatCheckBox checkBox = checkBoxHolder.checkBox;
        // Reset first because holders are recycled; without it a row reused from a checked item
        // would stay checked.
        checkBox.setChecked(false);

        final RealmList<SelectedIndex> selected = this.parcel.selectedIndexes;

        if (selected.contains(index)) {
            checkBox.setChecked(true);
        }

        // The listener receives the parcel's list itself, so toggles write straight into it.
        checkBoxHolder.itemView.setOnClickListener(new SelectionToggleListener(this, selected, index, checkBox));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row does not take layout params from the
        // RecyclerView.
        return new CheckBoxHolder(View.inflate(context, R.layout.item_checkbox_layout, null));
    }
}
