package app.account.recover.api.service;

import com.belvibex.verticals.realestate.account.recover.model.data.RecoverPasswordResponse;

import j.b.u;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import q.y;

/**
 * Posts the email and both password entries as form fields, using the register field names the
 * server expects.
 */
public interface RecoverPasswordApi {

    @FormUrlEncoded
    @POST("ajax/account/password/?json=1")
    u<y<RecoverPasswordResponse>> recoverPassword(
            @Field("register[email]") String email,
            @Field("register[password]") String password,
            @Field("register[password2]") String repeatedPassword
    );

}
