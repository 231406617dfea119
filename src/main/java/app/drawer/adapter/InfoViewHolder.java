/*
 * Holds a drawer row with an icon, a counter and a title, and switches its look between selected
 * and normal. The selected look uses the selected row background and selected text color. The
 * normal look uses a transparent background and the normal text color.
 */
package app.drawer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class InfoViewHolder extends RecyclerView.ViewHolder {

    public TextView counterText;
    public TextView titleView;
    public ImageView iconView;
    /**
     * Assigned the same view that is passed to super, so it refers to the same view as the
     * inherited itemView.
     */
    public View itemView;

    public InfoViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        iconView = itemView.findViewById(R.id.iv_drawer_info);
        counterText = itemView.findViewById(R.id.tv_drawer_counter_info);
        titleView = itemView.findViewById(R.id.tv_drawer_info);
    }

    /**
     * Colors are resolved from each view's own context on every call, so the holder can be rebound
     * to a new selection state at any time.
     */
    public void setHighlighted(boolean isSelected) {
        if (isSelected) {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.navigation_drawer_selected_row));
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.selected_text_color));
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.text_color));
        }
    }
}
