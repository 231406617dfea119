/*
 * Holds the two text views of the seller card for callers to fill; it does nothing beyond the
 * getters and setters.
 */
package com.belvibex.verticals.realestate.advert.person.model.data;

import android.widget.TextView;

/** Name and contact label on the private seller's card. */
public class PersonInfo {

    private TextView name;
    private TextView contact;

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getContact() {
        return contact;
    }

    public void setContact(TextView contact) {
        this.contact = contact;
    }
}
