/*
 * Declares the Retrofit call that sets a new password for an account. It is a form-encoded POST
 * carrying the email and the password twice, and it returns the whole Response so callers can read
 * the body, which may be null.
 */
package app.account.recover.api.service;

import com.belvibex.verticals.realestate.account.recover.model.data.RecoverPasswordResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Response;

public interface RecoverPasswordApi {

    @FormUrlEncoded
    @POST("ajax/account/password/?json=1")
    Single<Response<RecoverPasswordResponse>> recoverPassword(
            @Field("register[email]") String email,
            @Field("register[password]") String password,
            @Field("register[password2]") String repeatedPassword
    );

}
