/*
 * Forwards focus changes to LocationRegionFragment.onFocusChange, which reports a search-box click
 * only when focus is gained.
 */
package app.location.picker.ui;

import android.view.View;

final public class FocusPickerListener implements  View.OnFocusChangeListener {

    final public LocationRegionFragment host;

    public FocusPickerListener(LocationRegionFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        host.onFocusChange(view, b);
    }
}
