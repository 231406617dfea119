package app.drawer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

/**
 * Holds an info row with an icon, title and counter, keeping its own reference to the root view
 * for background changes.
 */
public class InfoViewHolder extends RecyclerView.z {

    public TextView counterText;
    public TextView titleText;
    public ImageView iconImage;
    public View itemView;

    public InfoViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        iconImage = itemView.findViewById(R.id.iv_drawer_info);
        counterText = itemView.findViewById(R.id.tv_drawer_counter_info);
        titleText = itemView.findViewById(R.id.tv_drawer_info);
    }

    /**
     * Selected rows get the highlight background and text color; unselected rows return to
     * transparent and the normal text color.
     */
    public void setSelected(boolean isSelected) {
        if (isSelected) {
            itemView.setBackgroundColor(f.i.c.a.b(itemView.getContext(), R.color.navigation_drawer_selected_row));
            titleText.setTextColor(f.i.c.a.b(titleText.getContext(), R.color.selected_text_color));
        } else {
            itemView.setBackgroundColor(f.i.c.a.b(itemView.getContext(), R.color.transparent));
            titleText.setTextColor(f.i.c.a.b(titleText.getContext(), R.color.text_color));
        }
    }
}
