/*
 * Handles a tap on a single-select row. Tapping an unselected row replaces the shared list with
 * that one index and selects the first item whose key matches, ignoring case. Tapping a row
 * already in the list empties the list and clears the adapter's selection. Only the tapped row's
 * image visibility is updated here.
 */
package app.search.filter.view;

import android.view.View;

import app.search.filter.model.FilterBinder;
import app.ui.search.adapter.CheckedImageHolder;

import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;

import io.realm.RealmList;

import java.util.Objects;

public class SingleSelectListener implements View.OnClickListener {
    public final RealmList<SelectedIndex> selected;
    public final SelectedIndex index;
    public final CheckedImageHolder holder;
    public final SelectableAdapter adapter;

    public SingleSelectListener(
            SelectableAdapter adapter,
            RealmList<SelectedIndex> selected,
            SelectedIndex index,
            CheckedImageHolder checkedImageHolder) {
        this.adapter = adapter;
        this.selected = selected;
        this.index = index;
        this.holder = checkedImageHolder;
    }

    @Override
    public void onClick(View view) {
        FilterBinder selection = adapter.selection;
        final RealmList<SelectedIndex> selected = this.selected;
        final SelectedIndex index = this.index;

        Objects.requireNonNull(selection);

        final int visibility;

        // The list never holds more than one entry after a tap, because it is cleared before the
        // add.
        if (!selected.contains(index)) {
            // only one value may be selected at a time
            selected.clear();
            selected.add(index);

            // binder is the SelectableAdapter that stored itself in its own FilterBinder.
            SelectableAdapter adapter = (SelectableAdapter) selection.binder;
            final int all = adapter.items.size();
            FilterBinder adapterSelection = adapter.selection;
            Objects.requireNonNull(adapterSelection);
            // Picks the first key match, ignoring case. With keys "a" and "B" and an index key
            // "b", i becomes 1 and row 1 is selected.
            for (int i = 0; i < all; i++) {
                if (((SelectableAdapter) adapterSelection.binder).items.get(i).getKey().equalsIgnoreCase(index.getKey())) {
                    ((SelectableAdapter) adapterSelection.binder).selectItem(i);
                    break;
                }
            }
            visibility = View.VISIBLE;
        } else {
            // A tap on the selected row empties the list and clears the adapter's selection,
            // leaving nothing selected.
            selected.clear();
            ((SelectableAdapter) selection.binder).clearSelection();
            visibility = View.GONE;
        }

        // Other rows' images are not touched here.
        holder.checkedImage.setVisibility(visibility);
    }
}
