/*
 * Retrofit declarations for loading and saving the personal profile. Both return
 * Single<Response<...>>, so an HTTP error status arrives as a Response rather than as an error,
 * and the mappers decide success from the status code.
 */
package app.personaldetails.network.api;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;
import com.belvibex.verticals.realestate.settings.personaldetails.model.data.PersonalProfileDefinitionResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.Response;

public interface PersonalProfileApi {

    @GET("myaccount/settings_personal/?json=1")
    Single<Response<PersonalProfileDefinitionResponse>> fetchDefinition();

    /**
     * Sent as a form-encoded body with the two values under default[person] and default[phone].
     */
    @FormUrlEncoded
    @POST("ajax/myaccount/settings_personal/?json=1")
    Single<Response<BaseResponseWithErrors>> saveDefinition(
            @Field("default[person]") String personName,
            @Field("default[phone]") String phone);
}
