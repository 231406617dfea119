/*
 * Click listener that clears the fragment's location, exactly like ClearLocationClickListener; the
 * clicked view is ignored.
 */
package app.search.filters;

import android.view.View;

public final class ResetLocationClickListener implements View.OnClickListener {
    public final SearchFilterFragment owner;

    public ResetLocationClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.clearLocation();
    }
}
