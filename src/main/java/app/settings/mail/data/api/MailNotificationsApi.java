package app.settings.mail.data.api;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.settings.emailnotifications.model.data.MailNotificationsDefinitionResponse;

import j.b.u;

import q.g0.c_2;
import q.g0.e_2;
import q.g0.f_2;
import q.g0.o_2;
import q.y;

/**
 * Both save methods post form-encoded fields to the same path as the fetch; only the HTTP verb
 * tells a read from a write.
 */
public interface MailNotificationsApi {

    @f_2("myaccount/settings_notifications/?json=1")
    u<y<MailNotificationsDefinitionResponse>> fetchDefinition();

    /**
     * The alarms value is sent under the field name "alarms"; callers pass the new-ads checkbox
     * here.
     */
    @e_2
    @o_2("myaccount/settings_notifications/?json=1")
    u<y<BaseResponse>> saveSettings(
        @c_2("newsletter") String newsletter,
        @c_2("notifications") String notifications,
        @c_2("alarms") String alarms);

    @e_2
    @o_2("myaccount/settings_notifications/?json=1")
    u<y<BaseResponse>> saveSettingsWithThirdParty(
        @c_2("newsletter") String newsletter,
        @c_2("notifications") String notifications,
        @c_2("alarms") String alarms,
        @c_2("newsletter_thirdparty") String newsletterThirdParty);

}
