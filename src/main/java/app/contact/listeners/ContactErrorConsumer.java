/*
 * RxJava error callback for sending a contact message. If the presenter's view is an active
 * ContactFragment, it hides the loading state and shows an error dialog that offers retry or
 * cancel.
 */
package app.contact.listeners;

import androidx.appcompat.app.AlertDialog;

import app.advert.contact.ui.ContactFragment;
import app.advert.contact.ui.SendButtonClickListener;
import app.account.api.AccountMarker;

import ua.otodom.R;

public final class ContactErrorConsumer implements io.reactivex.functions.Consumer {
    public final ContactFormPresenter presenter;

    public ContactErrorConsumer(ContactFormPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object error) {
        ContactFormPresenter currentPresenter = this.presenter;
        AccountMarker currentView = currentPresenter.view;
        // The callback acts only while a view is attached and the fragment reports itself active;
        // otherwise the error is dropped with no feedback.
        if (currentView != null && ((ContactFragment) currentView).isFragmentActive()) {
            ((ContactFragment) currentPresenter.view).showLoading(false);
            ContactFragment currentFragment = (ContactFragment) currentPresenter.view;
            AlertDialog.Builder alertBuilder = currentFragment.resourceProvider.createDialog(currentFragment.getContext(), R.string.conversation_error_while_sending_message);

            alertBuilder.setTitle(R.string.error_default);
            // Retry attaches a SendButtonClickListener for the same fragment. Cancel has a null
            // listener, so that button only dismisses the dialog.
            alertBuilder.setPositiveButton(currentFragment.getString(R.string.retry), new SendButtonClickListener(currentFragment));
            alertBuilder.setNegativeButton(currentFragment.getString(R.string.cancel), null);
            // dialog cannot be dismissed without choosing an option
            alertBuilder.setCancelable(false);
            alertBuilder.show();
        }
    }
}
