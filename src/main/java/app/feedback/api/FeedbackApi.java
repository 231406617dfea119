/*
 * Retrofit declaration of the feedback endpoint: one form-encoded POST that sends the user's
 * e-mail, message, rating, device details and app details.
 */
package app.feedback.api;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackApi {

    /**
     * The result is wrapped in Response, so a non-2xx status reaches the caller as a value to
     * check rather than as an error; Retrofit leaves any null field out of the form.
     */
    @FormUrlEncoded
    @POST("ajax/contact/feedbackapi/")
    Single<Response<BaseResponse>> sendFeedback(@Field("contact[email]") String contactEmail,
                                          @Field("contact[description]") String contactMessage,
                                          @Field("contact[rating]") String rating,
                                          @Field("contact[device_info]") String sim,
                                          @Field("contact[app_info]") String appInfo);
}
