/*
 * Map step that writes the incoming required-fields response into the PendingContact it was built
 * with and emits that same object. Anyone holding the reference therefore sees the change.
 */
package app.contact.listeners;

import com.belvibex.verticals.realestate.contact.model.ContactRequiredFieldsResponse;

public final class ContactRequiredFieldsMapper2 implements io.reactivex.functions.Function {
     public final ContactFormPresenter.PendingContact owner;

     public ContactRequiredFieldsMapper2(ContactFormPresenter.PendingContact owner) {
          this.owner = owner;
     }

     @Override
     public final Object apply(Object value) {
          ContactFormPresenter.PendingContact currentContact = this.owner;
          // The contact is changed in place rather than copied, so its earlier response is
          // overwritten.
          currentContact.response = (ContactRequiredFieldsResponse) value;
          return currentContact;
     }
}
