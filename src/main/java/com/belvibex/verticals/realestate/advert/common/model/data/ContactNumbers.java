/*
 * Holds two labels set through the setters and shows or hides each on its own; both setters must
 * run before any visibility call, since those calls use the held views directly.
 */
package com.belvibex.verticals.realestate.advert.common.model.data;

import android.widget.TextView;

/** The two "show number" labels of a contact card. */
public class ContactNumbers {

    private TextView numberOne;
    private TextView numberTwo;

    public TextView getNumberOne() {
        return numberOne;
    }

    public void setNumberOne(TextView numberOne) {
        this.numberOne = numberOne;
    }

    public TextView getNumberTwo() {
        return numberTwo;
    }

    public void setNumberTwo(TextView numberTwo) {
        this.numberTwo = numberTwo;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * first label only.
     */
    public void setVisibilityForNameOne(int visibility) {
        numberOne.setVisibility(visibility);
    }

    public void setVisibilityForNameTwo(int visibility) {
        numberTwo.setVisibility(visibility);
    }
}
