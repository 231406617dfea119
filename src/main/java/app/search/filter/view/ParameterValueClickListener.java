/*
 * Handles a tap on a value row of a SelectableParameterAdapter. It shows the row's check mark and
 * writes the value into the shared SearchValuesParcel as the lower or upper bound, depending on
 * the adapter's targetIndex. It then mirrors that value into the matching RangeSearchDialog field
 * and selects the row in the adapter.
 */
package app.search.filter.view;

import android.view.View;

import app.search.dialog.contracts.DialogResultCallback;
import app.search.dialog.ui.RangeSearchDialog;
import app.search.parcel.SearchValuesParcel;
import app.ui.search.adapter.CheckedImageHolder;

public class ParameterValueClickListener implements View.OnClickListener {

    public final SelectableParameterAdapter owner;
    public final CheckedImageHolder holder;
    public final String value;

    public ParameterValueClickListener(SelectableParameterAdapter owner, CheckedImageHolder holder, String value) {
        this.owner = owner;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        holder.checkedImage.setVisibility(View.VISIBLE);

        DialogResultCallback c = owner.source;
        SearchValuesParcel parcel = owner.parcel;
        int poz = owner.targetIndex;
        // targetIndex 0 fills valueFrom and dialog field 0, and 1 fills valueTo and field 1. Any
        // other index leaves the parcel and dialog unchanged but still marks and selects the row.
        if (poz == 0) {
            parcel.valueFrom = value;
            ((RangeSearchDialog) c).setFieldText(value, 0);
        } else if (poz == 1) {
            parcel.valueTo = value;
            ((RangeSearchDialog) c).setFieldText(value, 1);
        }

        int position = holder.getAdapterPosition();
        if (position > -1) {
            owner.selectItem(position);
        }

    }

}
