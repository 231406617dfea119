/*
 * View holder that looks up a row's checked image and text label once at creation; either field is
 * null if the layout lacks its id.
 */
package app.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class CheckedImageHolder extends RecyclerView.ViewHolder {
    public ImageView checkedImage;
    public TextView label;

    public CheckedImageHolder(View view) {
        super(view);
        this.checkedImage = (ImageView) view.findViewById(R.id.checked_image);
        this.label = (TextView) view.findViewById(R.id.text_label);
    }
}
