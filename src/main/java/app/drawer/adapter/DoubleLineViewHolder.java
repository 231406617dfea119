/*
 * Holds the two text views of a two-column drawer row and finds the Activity behind a view's
 * context. Click listeners use that Activity to show dialogs or open links.
 */
package app.drawer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class DoubleLineViewHolder extends RecyclerView.ViewHolder {

    public TextView leftText;
    public TextView rightText;

    public DoubleLineViewHolder(View itemView) {
        super(itemView);
        leftText = itemView.findViewById(R.id.doubleLineLeft);
        rightText = itemView.findViewById(R.id.doubleLineRight);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. For
     * example, a ContextThemeWrapper around the activity returns that activity. If the chain ends
     * at a context that is not a wrapper, it returns null.
     */
    public final Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
