/*
 * View holder for a row whose root view is a CheckedTextView, cast once at creation.
 */
package app.ui.search.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public class CheckedTextHolder extends RecyclerView.ViewHolder {
    public CheckedTextView checkedTextView;

    public CheckedTextHolder(View view) {
        super(view);
        this.checkedTextView = (CheckedTextView) view;
    }
}
