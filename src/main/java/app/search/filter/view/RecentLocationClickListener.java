/*
 * Opens a recently used location when its row is tapped. It looks up the tapped LocationObject by
 * the holder's adapter position in RecentLocationsAdapter and passes it to the host's
 * LocationNavigator with the fixed argument 3.
 */
package app.search.filter.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import app.location.picker.navigation.LocationListHost;
import app.location.picker.navigation.LocationNavigator;
import app.ui.search.adapter.LocationNameHolder;

public class RecentLocationClickListener implements View.OnClickListener {
    public final RecentLocationsAdapter adapter;
    public final LocationNameHolder holder;

    public RecentLocationClickListener(RecentLocationsAdapter adapter, LocationNameHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // The host is read from the adapter at click time, so a reassigned locationView affects
        // later taps.
        LocationListHost activity = adapter.locationView;
        // No position means the row is not bound to an item right now.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        LocationObject data = (LocationObject) adapter.getItem(position);

        LocationNavigator o = activity.getNavigator();
        o.chooseLocation(data, 3);
    }
}
