/*
 * Show and hide animations for single views. Fades work by alpha, and slides move along the Y axis
 * by the parent's height. Both hiding animations end by setting the view to GONE.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimator {

    public void fadeIn(final View view, long duration) {
        // Alpha goes to zero before the view becomes visible, so it does not flash at full
        // opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // view.animate() reuses one animator per view, so clearing the listener stops a fade-out's
        // GONE callback from hiding the view after this fade-in.
        view.animate().alpha(1f).setDuration(duration).setListener(null);
    }

    public void fadeOut(final View view, long duration){
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    public void slideOut(final View view, int parentHeight) {
        view.animate().translationY(parentHeight)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200L)
                .setListener(new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Without resetTranslation the slide starts from the current offset, for example midway
     * through a slideOut; with it, the slide starts a full parentHeight below.
     */
    public void slideIn(View view, boolean resetTranslation, int parentHeight){
        if (resetTranslation) {
            view.setTranslationY(parentHeight);
        }
        view.setVisibility(View.VISIBLE);
        view.animate()
                .translationY(0f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(200L)
                .setListener(null);

    }
}
