/*
 * Click listener that forwards to LocationRegionFragment.onClear, which empties the search field
 * and hides the keyboard.
 */
package app.location.picker.ui;

import android.view.View;

final public class ClearClickListener implements  View.OnClickListener {

    final public LocationRegionFragment host;

    public ClearClickListener(LocationRegionFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onClear(view);
    }
}
