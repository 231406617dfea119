/*
 * Success callback that unpacks a PendingContact and passes its required-fields response and its
 * ad to the presenter's onContactFieldsLoaded, in that order.
 */
package app.contact.listeners;

public final class ContactRequiredFieldsConsumer implements io.reactivex.functions.Consumer {
    public final ContactFormPresenter presenter;

    public ContactRequiredFieldsConsumer(ContactFormPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        ContactFormPresenter presenter = this.presenter;
        ContactFormPresenter.PendingContact pendingContact = (ContactFormPresenter.PendingContact) value;
        presenter.onContactFieldsLoaded(pendingContact.response, pendingContact.ad);
    }
}
