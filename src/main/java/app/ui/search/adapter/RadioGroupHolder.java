/*
 * View holder that looks up a radio row's title text and radio group once at creation; a missing
 * id leaves its field null.
 */
package app.ui.search.adapter;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class RadioGroupHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public RadioGroup radioGroup;

    public RadioGroupHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.text_title);
        this.radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
    }
}
