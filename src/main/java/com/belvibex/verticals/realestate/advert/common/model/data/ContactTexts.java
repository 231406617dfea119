/*
 * Holds two text views and writes a string into either one. Each setter must run before its
 * matching setText call, which passes the string straight to the held view.
 */
package com.belvibex.verticals.realestate.advert.common.model.data;

import android.widget.TextView;

/** The two phone-number texts of a contact card. */
public class ContactTexts {

    private TextView textOne;
    private TextView textTwo;

    public void setTextOne(TextView textOne) {
        this.textOne = textOne;
    }

    public void setTextTwo(TextView textTwo) {
        this.textTwo = textTwo;
    }

    public void setTextForTextOne(String text) {
        textOne.setText(text);
    }

    public void setTextForTextTwo(String text) {
        textTwo.setText(text);
    }
}
