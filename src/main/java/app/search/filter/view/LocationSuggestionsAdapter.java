/*
 * Shows autocomplete suggestions as name-only rows inflated from list_item_location. Each bound
 * row gets a LocationItemClickListener, which reads this adapter's locationView and items back
 * when the row is tapped.
 */
package app.search.filter.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.search.location.input.model.data.LocationAutocompleteData;

import app.list.adapter.BaseListAdapter;
import app.location.picker.navigation.LocationListHost;
import app.ui.search.adapter.LocationArrowHolder;

import ua.otodom.R;

public class LocationSuggestionsAdapter extends BaseListAdapter<LocationAutocompleteData, RecyclerView.ViewHolder> {

    /**
     * The host's context must be a LocationActivity, because the click listener casts it to one.
     */
    public LocationListHost locationView;

    public LocationSuggestionsAdapter(LocationListHost adapter) {
        super(adapter.getContext());
        this.locationView = adapter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LocationArrowHolder lvh = (LocationArrowHolder) holder;

        LocationAutocompleteData location = items.get(position);
        lvh.locationName.setText(location.name);

        // Replaced on every bind so a recycled holder never keeps the listener of the row it
        // showed before.
        lvh.itemView.setOnClickListener(new LocationItemClickListener(this, lvh));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationArrowHolder(LayoutInflater.from(context).inflate(R.layout.list_item_location, parent, false));
    }
}
