/*
 * Listener that sets its view to GONE when the watched animation ends, so the view stops taking
 * layout space.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideOnEndListener extends AnimatorListenerAdapter {
    public final View view;

    public HideOnEndListener(ViewAnimator viewAnimator, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }

}
