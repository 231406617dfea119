/*
 * Handles taps on an ad row's favourite star by playing a bounce animation on the star and passing
 * the holder's adapter position to the holder's favourite presenter.
 */
package app.ui.ads;

import android.view.View;
import android.view.animation.AnimationUtils;

import ua.otodom.R;

/**
 * Controller for adding ads to favourites.
 */
public class FavouriteClickListener implements View.OnClickListener {

    public final AdViewHolder holder;

    /**
     * Constructor
     * @param holder Holder
     */
    public FavouriteClickListener(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Without a presenter the tap does nothing, not even the animation.
        if(holder.presenter == null) {
            return;
        }
        // Adapter position is -1 when the holder is not bound to an item; then only a log entry is
        // written.
        int position = holder.getAdapterPosition();
        if(position != -1) {
            v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale_bouncing));
            holder.presenter.favouriteSelected(position);
        } else {
            holder.bugTracker.log("User clicked on favourite image but adapter position is -1");
        }

    }

}
