/*
 * Binds LocationObject rows, showing each name and an arrow that the hideSeparator flag either
 * shows or removes. Each bind attaches a CategoryClickListener that receives this adapter and the
 * row's holder. Rows are inflated as LocationArrowHolder from list_item_location. The host
 * supplies both the context for the base adapter and the locationView field that listeners can
 * reach.
 */
package app.search.filter.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import app.list.adapter.BaseListAdapter;
import app.location.picker.navigation.LocationListHost;
import app.search.filter.model.FilterProvider;
import app.search.range.contracts.RangeDisplay;
import app.ui.search.adapter.LocationArrowHolder;

import ua.otodom.R;

/**
 * List of locations with an arrow to the level below; the arrow is hidden for every row when hideSeparator is
 * set.
 */
public class LocationListAdapter extends BaseListAdapter<LocationObject, RecyclerView.ViewHolder> implements RangeDisplay {

    public final LocationListHost locationView;
    public FilterProvider clickHelper;
    public final boolean hideSeparator;

    public LocationListAdapter(LocationListHost locationView, boolean hideSeparator) {
        super(locationView.getContext());
        this.locationView = locationView;
        this.hideSeparator = hideSeparator;
        // The FilterProvider is built in the constructor with this adapter, after locationView and
        // hideSeparator are assigned.
        this.clickHelper = new FilterProvider(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever returns LocationArrowHolder.
        LocationArrowHolder lvh = (LocationArrowHolder) holder;

        lvh.locationName.setText((items.get(position)).getName());

        // The arrow is set on every bind because holders are reused.
        if (!hideSeparator) {
            lvh.arrowImage.setVisibility(View.VISIBLE);
        } else {
            lvh.arrowImage.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so it holds the holder that currently shows this
        // row, not one left over from a recycled row.
        lvh.itemView.setOnClickListener(new CategoryClickListener(this, lvh));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationArrowHolder(LayoutInflater.from(context).inflate(R.layout.list_item_location, parent, false));
    }
}
