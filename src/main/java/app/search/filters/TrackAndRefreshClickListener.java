/*
 * Click listener that notifies the presenter through onLocationOptionClicked and then opens the
 * GPS picker. RefreshClickListener opens the same picker without the presenter call.
 */
package app.search.filters;

import android.view.View;

public final class TrackAndRefreshClickListener implements View.OnClickListener {
    public final SearchFilterFragment owner;

    public TrackAndRefreshClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SearchFilterFragment currentFragment = this.owner;
        currentFragment.presenter.onLocationOptionClicked();
        currentFragment.openGpsPicker();
    }
}
