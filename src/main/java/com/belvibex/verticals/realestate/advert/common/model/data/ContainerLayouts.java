/*
 * Holds two row layouts and forwards visibility and click handling to each one separately. The
 * setters must run before any other call, because every forwarding method uses its held layout
 * directly.
 */
package com.belvibex.verticals.realestate.advert.common.model.data;

import android.view.View;
import android.widget.LinearLayout;

/** The two clickable phone rows of a contact card. */
public class ContainerLayouts {

    private LinearLayout layoutOne;
    private LinearLayout layoutTwo;

    public LinearLayout getLayoutOne() {
        return layoutOne;
    }

    public void setLayoutOne(LinearLayout layoutOne) {
        this.layoutOne = layoutOne;
    }

    public LinearLayout getLayoutTwo() {
        return layoutTwo;
    }

    public void setLayoutTwo(LinearLayout layoutTwo) {
        this.layoutTwo = layoutTwo;
    }

    /**
     * Takes a View constant such as View.GONE; the second row is left as it is.
     */
    public void setVisibilityForLayoutOne(int visibility) {
        layoutOne.setVisibility(visibility);
    }

    public void setVisibilityForLayoutTwo(int visibility) {
        layoutTwo.setVisibility(visibility);
    }

    /**
     * Replaces any listener the first row had before; passing null leaves the row with no
     * listener.
     */
    public void setClickListenerForLayoutOne(View.OnClickListener listener) {
        layoutOne.setOnClickListener(listener);
    }

    public void setClickListenerForLayoutTwo(View.OnClickListener listener) {
        layoutTwo.setOnClickListener(listener);
    }
}
