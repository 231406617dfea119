/*
 * Runnable that reveals a view with a circular clip growing from a given center out to a given
 * radius, timed by the long animation duration resource. It is meant to be posted, so the reveal
 * runs once the view can be animated.
 */
package app.animation;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

import ua.otodom.R;

public class CircularRevealRunnable implements Runnable {
    public final View view;
    public final int centerX;
    public final int centerY;
    public final int radius;
    public final Context context;

    public CircularRevealRunnable(ViewAnimator viewAnimator, View view, int centerX, int centerY, int radius, Context context) {
        this.view = view;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.context = context;
    }

    @Override
    public void run() {
        // createCircularReveal throws on a detached view, so a view that has left the window is
        // skipped and never made visible.
        if (view.isAttachedToWindow()) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0, radius);
            view.setVisibility(View.VISIBLE);
            anim.setDuration(context.getResources().getInteger(R.integer.anim_duration_long));
            anim.setInterpolator(new AccelerateInterpolator());
            anim.start();
        }
    }
}
