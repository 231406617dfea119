/*
 * Error callback shared by the load and both save streams. Non-2xx statuses, network failures and
 * unwrapping errors all end here, and the view shows them only while it is active.
 */
package app.settings.mail.presenter;

import app.settings.mail.view.contract.MailNotificationsView;

import io.reactivex.functions.Consumer;

public final class PresenterErrorConsumer implements Consumer<Throwable> {

    public final MailNotificationsPresenter presenter;

    public PresenterErrorConsumer(MailNotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable response) {
        MailNotificationsView view = presenter.view;
        if (view != null && view.isViewActive()) {
            view.showError(response);
        }
    }
}
