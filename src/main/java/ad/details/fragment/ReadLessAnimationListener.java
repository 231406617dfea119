/*
 * When an animation ends, switches the description toggle to its read-less label and an upward
 * caret.
 */
package ad.details.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ua.otodom.R;

public class ReadLessAnimationListener extends AnimatorListenerAdapter {
    public final AdDetailFragment owner;

    public ReadLessAnimationListener(AdDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skipped once the fragment has no context, since getString needs one and the fragment may
        // be detached by the time the animation ends.
        if (owner.getContext() != null) {
            owner.descriptionReadMore.setText(owner.getContext().getString(R.string.read_less));
            owner.descriptionReadMoreImage.setImageResource(R.drawable.ic_caret_up);
        }
        super.onAnimationEnd(animation);
    }
}
