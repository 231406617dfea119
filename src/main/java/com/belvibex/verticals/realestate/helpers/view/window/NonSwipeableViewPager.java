/*
 * Overrides ViewPager's two touch hooks to do nothing.
 */
package com.belvibex.verticals.realestate.helpers.view.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose pages change only through setCurrentItem: swipes are ignored.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false never takes a touch from the child pages, so the pager never starts a drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Returning false reports the event as not consumed here, so the pager never scrolls by touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
