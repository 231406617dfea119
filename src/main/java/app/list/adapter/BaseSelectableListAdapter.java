/*
 * Adds single-item selection to the list adapter. selectedItems records a flag for each position,
 * and selectedPosition holds the last selected position, or -1 for none.
 */
package app.list.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSelectableListAdapter<T, V extends RecyclerView.ViewHolder> extends BaseListAdapter<T, V> {
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    public int selectedPosition = -1;

    public BaseSelectableListAdapter(Context context) {
        super(context);
    }

    /**
     * Changes the selection status for given item.
     * @param position - position of selected item
     */
    public void selectItem(int position) {
        if (position > -1) {
            // Clearing first sets the previous position's flag to false, so selectItem leaves at
            // most one entry true.
            clearSelection();
            selectedItems.put(position, true);
            selectedPosition = position;
            // Redraws every row so that both the old and the new selection state show.
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        // Keeps a false entry instead of deleting it, and leaves selectedPosition unchanged.
        if (selectedPosition > -1) {
            selectedItems.put(selectedPosition, false);
        }
    }
}
