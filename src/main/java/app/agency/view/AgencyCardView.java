/*
 * Contact card view that also sets agency card and address visibility.
 */
package app.agency.view;

public interface AgencyCardView extends app.contacts.view.ContactCardView {

    void setAgencyCardViewVisibility(final int value);

    void setAgencyAddressVisibility(final int value);

}
