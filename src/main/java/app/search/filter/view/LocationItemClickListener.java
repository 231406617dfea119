/*
 * Turns a tap on an autocomplete suggestion row into the screen's result. It checks the holder's
 * adapter position against the suggestions adapter, then copies the suggestion's ids, coordinates
 * and name into a new LocationObject. That object becomes the RESULT_OK extra and is handed to the
 * hosting LocationActivity's router together with the current tracked location, after which the
 * screen closes. LocationSuggestionsAdapter creates one listener per bind, and the listener reads
 * that adapter's host context.
 */
package app.search.filter.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.search.location.input.model.data.LocationAutocompleteData;
import com.belvibex.verticals.realestate.search.location.input.view.activity.LocationActivity;

import io.realm.RealmList;

import app.ui.search.adapter.LocationArrowHolder;

public class LocationItemClickListener implements View.OnClickListener {
    public final LocationSuggestionsAdapter adapter;
    public final LocationArrowHolder holder;

    public LocationItemClickListener(LocationSuggestionsAdapter adapter, LocationArrowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        int size = adapter.getItemCount();
        int position = holder.getAdapterPosition();
        // NO_POSITION, an empty adapter, or a position at or past the item count (for example
        // position 3 with 3 items) means the row no longer maps to a suggestion, so the tap does
        // nothing.
        boolean createNavigation = (position != RecyclerView.NO_POSITION) && (size > 0) && (size > position);
        if (createNavigation) {
            // The cast needs the list host's context to be a LocationActivity; any other host
            // throws ClassCastException here.
            LocationActivity lActivity = (LocationActivity) adapter.locationView.getContext();
            LocationAutocompleteData data = (LocationAutocompleteData) adapter.getItem(position);
            // build the chosen location from the suggestion
            LocationObject location = new LocationObject();
            location.setId(data.id);
            location.setRegionId(data.regionId);
            location.setSubRegionId(data.subRegionId);
            location.setCityId(data.cityId);
            location.setDistrictId(data.districtId);
            location.setStreetId(data.streetId);
            location.setLatitude(data.latitude);
            location.setLongitude(data.longitude);
            location.setName(data.name);
            // The new location is marked as not cached and starts with an empty point list, and
            // its id is created only after every field above is set.
            location.setCached(false);
            location.setPoints(new RealmList<>());
            location.createId();
            // The result is set before closeScreen runs, so the caller receives the location under
            // the DATA_LOCATION_DATA key.
            lActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("DATA_LOCATION_DATA", location));
            lActivity.locationRouter.onSearchParametersAccepted(lActivity.trackingDataProvider.getCurrentLocation(lActivity),
                    lActivity.buildLocationData(location, lActivity.searchText, "location_text_suggest", 2));
            lActivity.closeScreen();
        }
    }
}
