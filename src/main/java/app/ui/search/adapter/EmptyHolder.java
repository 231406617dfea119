/*
 * View holder that keeps only its view, with no child lookups.
 */
package app.ui.search.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View view) {
        super(view);
    }
}
