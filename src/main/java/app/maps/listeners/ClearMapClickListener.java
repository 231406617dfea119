/*
 * Resets the drawing screen on a click by dropping the current drawing, removing every shape from
 * the map and refreshing the bottom view with false.
 */
package app.maps.listeners;

import android.view.View;

import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;

public class ClearMapClickListener implements View.OnClickListener {

    public final MapsActivity activity;

    public ClearMapClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearDrawing();
        // The map may not be ready yet, so it is checked for null before clearing.
        if (activity.googleMap != null) {
            activity.googleMap.clear();
        }
        activity.updateBottomView(false);
    }
}
