/*
 * Plain holder for one image view, with no behavior beyond its getter and setter.
 */
package com.belvibex.verticals.realestate.advert.common.model.data;

import android.widget.ImageView;

/** The photo or logo of a contact card. */
public class Photo {

    private ImageView view;

    public ImageView getView() {
        return view;
    }

    public void setView(ImageView view) {
        this.view = view;
    }
}
