package app.contact.listeners;

import f.b.c.h_2;

import app.advert.contact.ui.ContactFragment;
import app.advert.contact.ui.SendButtonClickListener;
import app.account.api.AccountMarker;

import ua.otodom.R;

/**
 * Shows a blocking retry dialog when sending fails, only while the fragment is active.
 */
public final class ContactErrorConsumer implements j.b.c0.b {
    public final ContactFormPresenter presenter;

    public ContactErrorConsumer(ContactFormPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object error) {
        ContactFormPresenter currentPresenter = this.presenter;
        AccountMarker currentView = currentPresenter.view;
        if (currentView != null && ((ContactFragment) currentView).isFragmentActive()) {
            ((ContactFragment) currentPresenter.view).showLoading(false);
            ContactFragment currentFragment = (ContactFragment) currentPresenter.view;
            h_2.a alertBuilder = currentFragment.resourceProvider.createDialogBuilder(currentFragment.getContext(), R.string.conversation_error_while_sending_message);

            alertBuilder.f(R.string.error_default);
            // Retry calls the same send handler as the send button; cancel has no action and only
            // closes the dialog.
            alertBuilder.e(currentFragment.getString(R.string.retry), new SendButtonClickListener(currentFragment));
            alertBuilder.c(currentFragment.getString(R.string.cancel), null);
            // dialog cannot be dismissed without choosing an option
            alertBuilder.a.k = false;
            alertBuilder.g();
        }
    }
}
