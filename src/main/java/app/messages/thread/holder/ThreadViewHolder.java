/*
 * Exists only to satisfy RecyclerView's holder type: it passes the row view to the base class and
 * keeps no fields.
 */
package app.messages.thread.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of the inbox's loading footer row; it binds nothing. */
public class ThreadViewHolder extends RecyclerView.ViewHolder {

    public ThreadViewHolder(View itemView) {
        super(itemView);
    }
}
