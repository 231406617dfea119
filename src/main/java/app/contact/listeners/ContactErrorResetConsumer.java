/*
 * Error callback that ignores the error itself and calls the presenter's onContactFieldsLoaded
 * with a null response and a null ad.
 */
package app.contact.listeners;

public final class ContactErrorResetConsumer implements io.reactivex.functions.Consumer {
     public final ContactFormPresenter owner;

     public ContactErrorResetConsumer(ContactFormPresenter owner) {
          this.owner = owner;
     }

     @Override
     public final void accept(Object error) {
          this.owner.onContactFieldsLoaded(null, null);
     }
}
