/*
 * View holder that looks up only a location row's name text, once at creation.
 */
package app.ui.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class LocationNameHolder extends RecyclerView.ViewHolder {
    public TextView locationName;

    public LocationNameHolder(View view) {
        super(view);
        this.locationName = (TextView) view.findViewById(R.id.location_name);
    }
}
