/*
 * Click handler that closes the GPS screen it was built for by finishing that activity, with no
 * result or cleanup of its own.
 */
package app.location.nearme.callback;

import android.view.View;

import com.belvibex.verticals.realestate.search.location.nearme.view.activity.GpsActivity;

public class CloseButtonListener implements android.view.View.OnClickListener {

    public final GpsActivity activity;

    public CloseButtonListener(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
