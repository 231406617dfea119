/*
 * Wraps one view so callers can toggle its visibility; setView must run first, because
 * setVisibility calls the held view directly.
 */
package com.belvibex.verticals.realestate.advert.common.model.data;

import android.view.View;

/** A spacing view of a contact card. */
public class Separator {

    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }
}
