/*
 * Forwards clicks on the search field to LocationRegionFragment.onClick, which reports a
 * search-box click together with the current location.
 */
package app.location.picker.ui;

import android.view.View;

final public class LocationPickerClickListener implements  View.OnClickListener {

    final public LocationRegionFragment host;

    public LocationPickerClickListener(LocationRegionFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onClick(view);
    }
}
