/*
 * Holds a drawer row that shows a single title text, found by ID once when the holder is created.
 */
package app.drawer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_drawer_simple);
    }

}
