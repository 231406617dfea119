package app.drawer.adapter;

import android.view.View;

import app.notify.dialog.AboutAppDialog;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * Opens the about dialog through the activity found from the row's context; the context must wrap
 * an activity implementing AppCompatActivity, or the cast fails.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final DoubleLineViewHolder holder;

    @Override
    public final void onClick(View view) {
        DoubleLineViewHolder doubleLineViewHolder = holder;
        Objects.requireNonNull(doubleLineViewHolder);
        new AboutAppDialog().show(((AppCompatActivity) doubleLineViewHolder.findActivity(doubleLineViewHolder.rightText.getContext())).getSupportFragmentManager(), "aboutAppDialog");
    }

    public AboutClickListener(DoubleLineViewHolder DoubleLineViewHolder) {
        this.holder = DoubleLineViewHolder;
    }
}
