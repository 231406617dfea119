/*
 * When an animation ends, resets the description toggle to its read-more label and a downward
 * caret, and scrolls the page to the description card.
 */
package ad.details.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ua.otodom.R;

public class ReadMoreAnimationListener extends AnimatorListenerAdapter {
    public final AdDetailFragment owner;

    public ReadMoreAnimationListener(AdDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Without a context the label, the scroll and the icon change are all skipped, since the
        // string lookup needs one.
        if (owner.getContext() != null) {
            owner.descriptionReadMore.setText(owner.getContext().getString(R.string.read_more));
            owner.expandAnimator.scrollToView(owner.scrollView, owner.descriptionCard);
            owner.descriptionReadMoreImage.setImageResource(R.drawable.ic_caret_down);
        }
        super.onAnimationEnd(animation);
    }

}
