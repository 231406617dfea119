/*
 * Forwards submit-button clicks to LocationSubRegionFragment.onSubmit, which chooses the
 * fragment's parent location.
 */
package app.location.picker.ui;

import android.view.View;

final public class SubmitClickListener implements  View.OnClickListener {

    final public LocationSubRegionFragment host;

    public SubmitClickListener(LocationSubRegionFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View button) {
        host.onSubmit(button);
    }
}
