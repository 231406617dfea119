/*
 * Success callback of the definition load: hands the unwrapped definition to the presenter's view,
 * but only when a view is set and reports itself active.
 */
package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.settings.emailnotifications.model.data.MailNotificationsDefinitionResponse;

import app.settings.mail.view.contract.MailNotificationsView;

import io.reactivex.functions.Consumer;

public final class DefinitionConsumer implements Consumer<MailNotificationsDefinitionResponse> {

    public final MailNotificationsPresenter presenter;

    public DefinitionConsumer(MailNotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(MailNotificationsDefinitionResponse response) {
        MailNotificationsView view = presenter.view;
        // Needed even after the upstream filter, which only tests for null and not for a resumed
        // fragment with a router.
        if (view != null && view.isViewActive()) {
            view.showDefinition(response);
        }
    }
}
