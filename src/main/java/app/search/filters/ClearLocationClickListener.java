/*
 * Click listener that calls its SearchFilterFragment's clearLocation. ResetLocationClickListener
 * behaves identically.
 */
package app.search.filters;

import android.view.View;

public final class ClearLocationClickListener implements View.OnClickListener {
    public final SearchFilterFragment owner;

    public ClearLocationClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.clearLocation();
    }
}
