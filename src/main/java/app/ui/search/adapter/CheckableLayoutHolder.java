/*
 * View holder for a row whose root view is a CheckableRelativeLayout; the cast throws
 * ClassCastException for any other view.
 */
package app.ui.search.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.views.CheckableRelativeLayout;

public class CheckableLayoutHolder extends RecyclerView.ViewHolder {
    public CheckableRelativeLayout layout;

    public CheckableLayoutHolder(View view) {
        super(view);
        this.layout = (CheckableRelativeLayout) view;
    }
}
