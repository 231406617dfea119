/*
 * Refreshes the activity's bottom view with true when a camera animation finishes and also when it
 * is cancelled, so both outcomes leave the screen in the same state.
 */
package app.maps.listeners;

import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.google.android.gms.maps.GoogleMap;

public class CameraAnimationCallback implements GoogleMap.CancelableCallback {

    public final MapsActivity activity;

    public CameraAnimationCallback(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.updateBottomView(true);
    }

    @Override
    public void onFinish() {
        activity.updateBottomView(true);
    }
}
