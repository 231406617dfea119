/*
 * Lists recently used locations, and each row shows the location's name followed by the text the
 * LocationLabelProvider returns for it. Each bind attaches a RecentLocationClickListener, which
 * navigates through this adapter's host.
 */
package app.search.filter.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import app.list.adapter.BaseListAdapter;
import app.location.picker.label.LocationLabelProvider;
import app.location.picker.navigation.LocationListHost;
import app.ui.search.adapter.LocationNameHolder;

import ua.otodom.R;

public class RecentLocationsAdapter extends BaseListAdapter<LocationObject, RecyclerView.ViewHolder> {

    public final LocationLabelProvider repository;
    public LocationListHost locationView;

    public RecentLocationsAdapter(LocationListHost locationView, LocationLabelProvider repository) {
        super(locationView.getContext());
        this.locationView = locationView;
        this.repository = repository;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates LocationNameHolder.
        LocationNameHolder lvh = (LocationNameHolder) holder;

        String name = (items.get(position)).getName();
        // The label is appended directly to the name with no separator, so any spacing must come
        // from labelFor's result. For example, name "Lviv" and label " (city)" make the row read
        // "Lviv (city)".
        name += repository.labelFor(items.get(position), locationView.getContext());

        lvh.locationName.setText(name);

        lvh.itemView.setOnClickListener(new RecentLocationClickListener(this, lvh));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationNameHolder(LayoutInflater.from(context).inflate(R.layout.list_item_recent_location, parent, false));
    }
}
