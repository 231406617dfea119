package app.animation;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class ScrollToViewRunnable implements Runnable {
    public final NestedScrollView scrollView;
    public final View target;

    public ScrollToViewRunnable(NestedScrollView scrollView, View target) {
        this.scrollView = scrollView;
        this.target = target;
    }

    @Override
    public final void run() {
        NestedScrollView scrollView = this.scrollView;
        View target = this.target;
        // The target's top position plus half its height is used, so the scroll goes to that
        // offset from the top of the content.
        int centerOffset = target.getTop() + (target.getBottom() - target.getTop()) / 2;
        // Scrolls by the difference from the current position over 250 ms.
        scrollView.smoothScrollBy(0 - scrollView.getScrollX(),
                centerOffset - scrollView.getScrollY(), 250);
    }
};
