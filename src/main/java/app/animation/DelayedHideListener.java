/*
 * Listener that, once the animation it watches ends, waits five seconds, fades the view out over
 * half a second and then removes it from layout.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;

public class DelayedHideListener extends AnimatorListenerAdapter {
    public final View view;

    public DelayedHideListener(ViewAnimator viewAnimator, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The Handler binds to the looper of the thread calling onAnimationEnd, so the delayed
        // fade runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.animate().alpha(0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                });
            }
        }, 5000L);
    }
};
