/*
 * View holder whose root view is itself the CheckableItemLayout; it hands the drawable loader to
 * that layout and keeps the number formatter.
 */
package app.ui.search.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.views.search.CheckableItemLayout;

import app.format.NumberFormatter;
import app.util.DrawableLoader;

public class CheckableItemHolder extends RecyclerView.ViewHolder {
    public final NumberFormatter dataFormatter;
    public CheckableItemLayout layout;

    public CheckableItemHolder(View view, DrawableLoader vector, NumberFormatter dataFormatter) {
        super(view);
        // The root view must be a CheckableItemLayout, or this cast throws ClassCastException.
        this.layout = (CheckableItemLayout) view;
        this.dataFormatter = dataFormatter;
        this.layout.setVectorDrawableUtils(vector);
    }
}
