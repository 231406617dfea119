/*
 * Maps a PendingContact to a Single that loads the advert's required contact fields, writes them
 * onto that same PendingContact and emits it.
 */
package app.contact.listeners;

import io.reactivex.Single;

public final class ContactRequestMapper implements io.reactivex.functions.Function {
     public final ContactFormPresenter owner;

     public ContactRequestMapper(ContactFormPresenter owner) {
          this.owner = owner;
     }

     @Override
     public final Object apply(Object value) {
          ContactFormPresenter currentPresenter = this.owner;
          ContactFormPresenter.PendingContact pendingContact = (ContactFormPresenter.PendingContact) value;
          String adId = pendingContact.ad.id;
          // The chain fetches by ad id, takes the body through ContactRequiredFieldsExtractor,
          // then ContactRequiredFieldsMapper2 stores it on pendingContact.
          Single requiredFields = currentPresenter.repository.api.getContactRequiredFields(adId).map(ContactRequiredFieldsExtractor.INSTANCE).map(new ContactRequiredFieldsMapper2(pendingContact));
          Single contactSource = Single.just(pendingContact);
          // On any failure the fallback emits pendingContact with its response left as it was
          // before the request.
          return requiredFields.onErrorResumeNext(contactSource);
     }
}
