/*
 * Predicate in the definition stream that passes the response only while the presenter still holds
 * a view. A false result empties the Maybe, so neither consumer runs and the spinner stays.
 */
package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.settings.emailnotifications.model.data.MailNotificationsDefinitionResponse;

import io.reactivex.functions.Predicate;

public final class ViewAttachedDefinitionFilter implements Predicate<MailNotificationsDefinitionResponse> {

    public final MailNotificationsPresenter presenter;

    public ViewAttachedDefinitionFilter(MailNotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(MailNotificationsDefinitionResponse data) {
        return presenter.view != null;
    }
}
