/*
 * Toggles drawing mode on the map, and each click first clears the map's shapes. It then either
 * ends drawing, or starts it by tracking the click, highlighting the draw button, showing the
 * overlay's draw view and wiring its listeners.
 */
package app.maps.listeners;

import android.view.View;

import com.belvibex.verticals.realestate.cluster.view.DrawView;
import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;

import app.map.cluster.ClusterOverlay;
import ua.otodom.R;

public class ToggleDrawClickListener implements View.OnClickListener {

    public final MapsActivity activity;

    public ToggleDrawClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.googleMap != null) {
            activity.googleMap.clear();
        }
        // If drawing is already on, clearDrawing ends it; otherwise the branch below turns it on.
        if (activity.isDrawing) {
            activity.clearDrawing();
        } else {
            activity.tracker.trackDefineZoneClicked(activity.trackingDataProvider.getCurrentLocation(activity));
            activity.isDrawing = true;
            activity.drawSearchButton.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.real_estate_color));
            activity.drawSearchImage.setImageDrawable(activity.getDrawable(2131165406));
            // drawController must be a ClusterOverlay for this cast. The overlay then receives the
            // draw view's events and reports markers back to the activity.
            ClusterOverlay overlay = (ClusterOverlay) activity.drawController;
            DrawView drawView = overlay.drawView;
            drawView.listener = overlay;
            drawView.setVisibility(View.VISIBLE);
            overlay.markerListener = activity;
        }
    }
}
