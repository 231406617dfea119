package app.search.filter.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.filter.model.FilterProvider;
import app.ui.search.adapter.LocationArrowHolder;
import app.location.picker.navigation.LocationListHost;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

/**
 * Routes a row tap either to deeper navigation or to selecting the location.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final LocationListAdapter adapter;
    public final LocationArrowHolder holder;

    public CategoryClickListener(LocationListAdapter locationListAdapter, LocationArrowHolder locationArrowHolder) {
        this.adapter = locationListAdapter;
        this.holder = locationArrowHolder;
    }

    @Override
    public final void onClick(View view) {
        LocationListAdapter locationListAdapter = this.adapter;
        LocationArrowHolder locationArrowHolder = this.holder;
        FilterProvider filterProvider = locationListAdapter.clickHelper;
        int adapterPosition = locationArrowHolder.getAdapterPosition();
        // No position means the row is not bound to an item right now.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        boolean hideSeparator = locationListAdapter.hideSeparator;
        LocationListHost locationListHost = locationListAdapter.locationView;
        // The provider must be a LocationListAdapter or the cast throws; the position comes from
        // the holder.
        LocationObject locationObject = ((LocationListAdapter) filterProvider.provider).items.get(adapterPosition);
        // When hideSeparator is set (the last level), a tap picks the location at this list's level;
        // otherwise the host opens the level below it.
        if (hideSeparator) {
            locationListHost.getNavigator().chooseLocation(locationObject, locationListHost.getLevel());
        } else {
            locationListHost.onLocationSelected(locationObject);
        }
    }
}
