/*
 * Passes each of the three mail-notification calls straight to the wrapped MailNotificationsApi
 * and returns its Single unchanged, adding no logic of its own. The presenter and both save
 * listeners call the public delegate field directly rather than these overrides, so both routes
 * reach the same instance.
 */
package app.settings.mail.data;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.settings.emailnotifications.model.data.MailNotificationsDefinitionResponse;

import app.settings.mail.data.api.MailNotificationsApi;

import io.reactivex.Single;

import retrofit2.Response;

public class MailNotificationsApiWrapper implements MailNotificationsApi {

    /**
     * Public because callers read it directly; assigning a different API here redirects every
     * later load and save.
     */
    public MailNotificationsApi delegate;

    public MailNotificationsApiWrapper(MailNotificationsApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public Single<Response<MailNotificationsDefinitionResponse>> fetchDefinition() {
        return delegate.fetchDefinition();
    }

    @Override
    public Single<Response<BaseResponse>> saveSettings(String newsletter, String notifications, String alarms) {
        return delegate.saveSettings(newsletter, notifications, alarms);
    }

    @Override
    public Single<Response<BaseResponse>> saveSettingsWithThirdParty(String newsletter, String notifications, String alarms, String newsletterThirdParty) {
        return delegate.saveSettingsWithThirdParty(newsletter, notifications, alarms, newsletterThirdParty);
    }

}
