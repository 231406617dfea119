/*
 * View holder for a row whose root view is a CheckableSecondaryCheckbox; the constructor's cast
 * throws ClassCastException for any other view.
 */
package app.ui.search.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.views.search.CheckableSecondaryCheckbox;

public class CheckableSecondaryCheckboxHolder extends RecyclerView.ViewHolder {
    public CheckableSecondaryCheckbox checkbox;

    public CheckableSecondaryCheckboxHolder(View view) {
        super(view);
        this.checkbox = (CheckableSecondaryCheckbox) view;
    }
}
