/*
 * Declares the Retrofit endpoint for e-mail notification settings. One GET reads the current
 * definition, and two form-encoded POSTs to the same path write it back; the second POST adds a
 * newsletter_thirdparty field. Each call returns a Single of the raw Response, so callers check
 * the HTTP status before taking the body.
 */
package app.settings.mail.data.api;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.settings.emailnotifications.model.data.MailNotificationsDefinitionResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.Response;

public interface MailNotificationsApi {

    @GET("myaccount/settings_notifications/?json=1")
    Single<Response<MailNotificationsDefinitionResponse>> fetchDefinition();

    /**
     * Each field is sent as "1" or "0" in the form body, as built by the save click listeners,
     * while json=1 stays in the query string.
     */
    @FormUrlEncoded
    @POST("myaccount/settings_notifications/?json=1")
    Single<Response<BaseResponse>> saveSettings(
        @Field("newsletter") String newsletter,
        @Field("notifications") String notifications,
        @Field("alarms") String alarms);

    @FormUrlEncoded
    @POST("myaccount/settings_notifications/?json=1")
    Single<Response<BaseResponse>> saveSettingsWithThirdParty(
        @Field("newsletter") String newsletter,
        @Field("notifications") String notifications,
        @Field("alarms") String alarms,
        @Field("newsletter_thirdparty") String newsletterThirdParty);

}
