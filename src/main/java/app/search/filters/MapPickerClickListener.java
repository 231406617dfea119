/*
 * Click listener that opens the fragment's map picker directly. TrackAndReloadClickListener does
 * the same after notifying the presenter.
 */
package app.search.filters;

import android.view.View;

public final class MapPickerClickListener implements View.OnClickListener {
    public final SearchFilterFragment owner;

    public MapPickerClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.openMapPicker();
    }
}
