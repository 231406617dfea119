/*
 * Extends the contact card view with visibility setters for two areas.
 */
package app.report.view;

import app.contacts.view.ContactCardView;

public interface AdReportView extends ContactCardView {
    void setPrivateCardViewVisibility(int visibility);
    void setPhoneAreaVisibility(int visibility);
}
