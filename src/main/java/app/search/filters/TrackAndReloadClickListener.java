/*
 * Click listener that notifies the presenter through onLocationOptionClicked, then opens the map
 * picker. The presenter is told before the picker takes over.
 */
package app.search.filters;

import android.view.View;

public final class TrackAndReloadClickListener implements View.OnClickListener {
    public final SearchFilterFragment owner;

    public TrackAndReloadClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SearchFilterFragment currentFragment = this.owner;
        currentFragment.presenter.onLocationOptionClicked();
        currentFragment.openMapPicker();
    }
}
