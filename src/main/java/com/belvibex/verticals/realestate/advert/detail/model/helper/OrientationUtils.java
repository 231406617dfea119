/*
 * Answers whether an activity is currently laid out in landscape.
 */
package com.belvibex.verticals.realestate.advert.detail.model.helper;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Screen orientation checks for the advert gallery.
 */
public class OrientationUtils {

    /**
     * Reads the live configuration on each call, so the answer follows rotations; square and
     * undefined orientations count as not landscape.
     */
    public boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
