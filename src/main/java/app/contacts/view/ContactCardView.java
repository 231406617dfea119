/*
 * Setters a contact card implements: the visibility of both contact layouts, the separator and the
 * chim, plus two text values.
 */
package app.contacts.view;

public interface ContactCardView {

    void setFirstContactsLayoutVisibility(final int value);

    void setSecondContactsLayoutVisibility(final int value);

    void setTextOne(final String value);

    void setTextTwo(final String value);

    void setSeparatorVisibility(final int value);

    void setChimVisibility(final int value);

}
