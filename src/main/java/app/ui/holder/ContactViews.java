/*
 * Plain holder for a label and an icon view; both fields stay null until assigned.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class ContactViews {

    public TextView label;
    public ImageView icon;

    public ContactViews() {
    }
}
