package app.contact.listeners;

import j.b.d0.e.e.m_2;
import j.b.u;

/**
 * Fetches the required fields for the pending contact's ad and pairs them with the contact itself.
 */
public final class ContactRequestMapper implements j.b.c0.d {
     public final ContactFormPresenter owner;

     public ContactRequestMapper(ContactFormPresenter owner) {
          this.owner = owner;
     }

     @Override
     public final Object apply(Object value) {
          ContactFormPresenter currentPresenter = this.owner;
          ContactFormPresenter.PendingContact pendingContact = (ContactFormPresenter.PendingContact) value;
          String adId = pendingContact.ad.id;
          // The required fields are extracted from the response body and written back onto this
          // same pending contact.
          u requiredFields = currentPresenter.repository.api.getContactRequiredFields(adId).h(ContactRequiredFieldsExtractor.INSTANCE).h(new ContactRequiredFieldsMapper2(pendingContact));
          j.b.d0.e.e.i_2 contactSource = new j.b.d0.e.e.i_2<>(pendingContact);
          j.b.d0.b.a.f_2 contactSupplier = new j.b.d0.b.a.f_2<>(contactSource);
          // Combines the fetch with a source emitting the pending contact, which serves as a
          // fallback value.
          return new m_2<>(requiredFields, contactSupplier);
     }
}
