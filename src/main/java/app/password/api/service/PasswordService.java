/*
 * Retrofit endpoint that submits a password change as a form-encoded POST, sending the current
 * password, the new password and its repetition under bracketed field names.
 */
package app.password.api.service;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Response;

public interface PasswordService {

    /**
     * The raw Response keeps the HTTP status, which ResponseUnwrapper checks before it uses the
     * body.
     */
    @FormUrlEncoded
    @POST("myaccount/settings_password/?json=1")
    Single<Response<BaseResponseWithErrors>> changePassword(
            @Field("password[current_password]") String current,
            @Field("password[password]") String newPassword,
            @Field("password[password2]") String repeat);
}
