/*
 * A ViewPager that adds nothing of its own.
 */
package com.belvibex.verticals.realestate.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo gallery's pager.
 */
public class ExtendedViewPager extends ViewPager {

    /**
     * This two-argument constructor is the one the layout inflater calls when the pager is
     * declared in XML.
     */
    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
