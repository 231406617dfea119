package app.drawer.adapter;

import android.view.View;

import app.notify.dialog.AboutAppDialog;

import f.b.c.i_2;

import java.util.Objects;

/**
 * Opens the about dialog through the activity found from the row's context; the context must wrap
 * an activity implementing i_2, or the cast fails.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final DoubleLineViewHolder holder;

    @Override
    public final void onClick(View view) {
        DoubleLineViewHolder doubleLineViewHolder = holder;
        Objects.requireNonNull(doubleLineViewHolder);
        new AboutAppDialog().show(((i_2) doubleLineViewHolder.findActivity(doubleLineViewHolder.rightText.getContext())).K(), "aboutAppDialog");
    }

    public AboutClickListener(DoubleLineViewHolder DoubleLineViewHolder) {
        this.holder = DoubleLineViewHolder;
    }
}
