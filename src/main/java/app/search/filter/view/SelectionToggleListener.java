/*
 * Handles a tap on a checkbox row. It adds the row's SelectedIndex to the shared list or removes
 * it, then flips the checkbox so the view matches the list.
 */
package app.search.filter.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.search.filter.model.FilterState;

import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;

import io.realm.RealmList;

import java.util.Objects;

public class SelectionToggleListener implements View.OnClickListener {

    public final CheckboxAdapter adapter;

    /**
     * The parcel's own list from CheckboxAdapter; changes here are changes to the parcel.
     */
    public final RealmList<SelectedIndex> selected;

    public final SelectedIndex index;

    public final AppCompatCheckBox checkBox;

    public SelectionToggleListener(
            CheckboxAdapter adapter,
            RealmList<SelectedIndex> selected,
            SelectedIndex index,
            AppCompatCheckBox checkBox
    ) {
        this.adapter = adapter;
        this.selected = selected;
        this.index = index;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        FilterState selection = adapter.selectionStore;
        final RealmList<SelectedIndex> selected = this.selected;
        final SelectedIndex index = this.index;

        // Throws NullPointerException if the adapter's selectionStore has been set to null.
        Objects.requireNonNull(selection);

        // contains and remove compare with SelectedIndex.equals, so a second tap on the same row
        // removes the entry the first tap added.
        if (selected.contains(index)) {
            selected.remove(index);
        } else {
            selected.add(index);
        }

        // Toggled after the list changes, which keeps a checked box paired with a present entry.
        checkBox.toggle();
    }
}
