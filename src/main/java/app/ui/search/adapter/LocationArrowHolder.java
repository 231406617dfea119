/*
 * View holder that looks up a location row's name text and arrow image once at creation; a missing
 * id leaves its field null.
 */
package app.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class LocationArrowHolder extends RecyclerView.ViewHolder {
    public final ImageView arrowImage;

    public TextView locationName;

    public LocationArrowHolder(View view) {
        super(view);
        this.locationName = (TextView) view.findViewById(R.id.location_name);
        this.arrowImage = (ImageView) view.findViewById(R.id.arrow_image);
    }
}
