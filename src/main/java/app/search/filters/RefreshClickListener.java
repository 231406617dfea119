/*
 * Click listener that opens the GPS picker without notifying the presenter.
 * TrackAndRefreshClickListener calls onLocationOptionClicked first.
 */
package app.search.filters;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final SearchFilterFragment owner;

    public RefreshClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.openGpsPicker();
    }
}
