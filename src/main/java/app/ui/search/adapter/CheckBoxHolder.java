/*
 * View holder that looks up a row's checkbox and text label once, when the holder is created.
 */
package app.ui.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class CheckBoxHolder extends RecyclerView.ViewHolder {
    public AppCompatCheckBox checkBox;
    public TextView label;

    public CheckBoxHolder(View view) {
        super(view);
        // findViewById returns null if the layout lacks the id, leaving the field null.
        this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
        this.label = (TextView) view.findViewById(R.id.text_label);
    }
}
