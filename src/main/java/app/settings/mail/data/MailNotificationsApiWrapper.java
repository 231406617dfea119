package app.settings.mail.data;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.settings.emailnotifications.model.data.MailNotificationsDefinitionResponse;

import app.settings.mail.data.api.MailNotificationsApi;

import j.b.u;

import q.y;

/**
 * Passes every call straight to the delegate; the presenter and the save listeners call the
 * delegate directly rather than this wrapper.
 */
public class MailNotificationsApiWrapper implements MailNotificationsApi {

    public MailNotificationsApi delegate;

    public MailNotificationsApiWrapper(MailNotificationsApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public u<y<MailNotificationsDefinitionResponse>> fetchDefinition() {
        return delegate.fetchDefinition();
    }

    @Override
    public u<y<BaseResponse>> saveSettings(String newsletter, String notifications, String alarms) {
        return delegate.saveSettings(newsletter, notifications, alarms);
    }

    @Override
    public u<y<BaseResponse>> saveSettingsWithThirdParty(String newsletter, String notifications, String alarms, String newsletterThirdParty) {
        return delegate.saveSettingsWithThirdParty(newsletter, notifications, alarms, newsletterThirdParty);
    }

}
