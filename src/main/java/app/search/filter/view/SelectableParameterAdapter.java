/*
 * Lists the selectable values of one parameter for a range dialog. Each value is number-formatted
 * through FilterSettings unless its key is a text key, and selected rows show a check mark. Taps
 * go to ParameterValueClickListener, which writes the value into the shared SearchValuesParcel as
 * the bound chosen by targetIndex (0 from, 1 to) and selects the row. selectValue selects a value
 * by its key text through filterSettings.filterSource and scrolls the RangeSearchDialog's matching
 * list, or clears the selection when the value is absent.
 */
package app.search.filter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.RealmStringWrapper;

import app.format.NumberFormatter;
import app.list.adapter.BaseSelectableListAdapter;
import app.search.dialog.contracts.DialogDismissCallback;
import app.search.dialog.contracts.DialogResultCallback;
import app.search.dialog.ui.RangeSearchDialog;
import app.search.filter.model.FilterSettings;
import app.search.parcel.SearchValuesParcel;
import app.search.range.contracts.RangeBinder;
import app.ui.search.adapter.CheckedImageHolder;
import common.util.AppUtils;

import ua.otodom.R;

public class SelectableParameterAdapter extends BaseSelectableListAdapter<RealmStringWrapper, RecyclerView.ViewHolder> implements RangeBinder {

    public final DialogResultCallback source;
    public final DialogDismissCallback listener3;
    public SearchValuesParcel parcel;
    /**
     * 0 means the lower bound and 1 the upper. Any other value makes taps only select rows and
     * makes selectValue skip scrolling.
     */
    public int targetIndex;
    public Parameter parameter;
    public FilterSettings filterSettings;

    public SelectableParameterAdapter(Context context, SearchValuesParcel searchValuesParcel, Parameter parameter, int targetIndex, DialogResultCallback dialog, DialogDismissCallback secondary, NumberFormatter numberFormatter) {
        super(context);
        this.parcel = searchValuesParcel;
        this.parameter = parameter;
        this.targetIndex = targetIndex;
        this.source = dialog;
        this.listener3 = secondary;

        // selectValue casts filterSettings.filterSource to this class, so it must hold a
        // SelectableParameterAdapter.
        filterSettings = new FilterSettings(this, numberFormatter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedImageHolder holder1 = (CheckedImageHolder) holder;
        // The wrapper's value as text, which is also the exact string the click listener stores in
        // the parcel.
        String value = String.valueOf(items.get(position).getValue());

        if (!AppUtils.isTextKey(parameter.getKey())) {
            holder1.label.setText(filterSettings.settings.formatNumber(value));
        } else {
            holder1.label.setText(value);
        }

        // Visibility is set both ways because holders are reused; selection is read at the
        // holder's adapter position.
        if (selectedItems.get(holder1.getAdapterPosition())) {
            holder1.checkedImage.setVisibility(View.VISIBLE);
        } else {
            holder1.checkedImage.setVisibility(View.GONE);
        }

        holder1.itemView.setOnClickListener(
                new ParameterValueClickListener(this, holder1, value));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout attributes are not turned into
        // RecyclerView layout params.
        View view = View.inflate(context, R.layout.item_selectable_layout, null);
        return new CheckedImageHolder(view);
    }

    public void selectValue(String key) {
        // Long.valueOf throws NumberFormatException for key text that is not a decimal integer,
        // such as "12a". Otherwise the wrapper is matched against the items with indexOf.
        RealmStringWrapper value = new RealmStringWrapper(Long.valueOf(key));
        int index = items.indexOf(value);

        // A missing value clears the selection and calls notifyDataSetChanged so every row rebinds
        // its check mark.
        if (index > -1) {
            ((SelectableParameterAdapter) filterSettings.filterSource).selectItem(index);
            // scroll the matching list to its selected position, or to the top
            if (targetIndex == 0) {
                // The dismiss callback must be a RangeSearchDialog for this cast to succeed.
                RangeSearchDialog dialog = (RangeSearchDialog) listener3;
                int selected = dialog.fromAdapter.selectedPosition;
                dialog.fromRecycler.scrollToPosition(selected > -1 ? selected : 0);
            } else if (targetIndex == 1) {
                RangeSearchDialog dialog = (RangeSearchDialog) listener3;
                int selected = dialog.toAdapter.selectedPosition;
                dialog.toRecycler.scrollToPosition(selected > -1 ? selected : 0);
            }
        } else {
            ((SelectableParameterAdapter) filterSettings.filterSource).clearSelection();
            ((SelectableParameterAdapter) filterSettings.filterSource).notifyDataSetChanged();
        }
    }
}
