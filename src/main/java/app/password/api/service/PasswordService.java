package app.password.api.service;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

import j.b.u;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import q.y;

/**
 * Sends the three form fields as a form-encoded POST; the field names must match what the endpoint
 * expects.
 */
public interface PasswordService {

    @FormUrlEncoded
    @POST("myaccount/settings_password/?json=1")
    u<y<BaseResponseWithErrors>> changePassword(
            @Field("password[current_password]") String current,
            @Field("password[password]") String newPassword,
            @Field("password[password2]") String repeat);
}
