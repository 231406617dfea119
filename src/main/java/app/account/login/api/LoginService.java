/*
 * Declares the two form-encoded POST login calls, one sending a Facebook access token and one
 * sending e-mail and password; each answers once with a Retrofit Response wrapping a
 * LoginResponse.
 */
package app.account.login.api;

import com.belvibex.verticals.realestate.account.login.model.data.LoginResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Response;

public interface LoginService {
    @FormUrlEncoded
    @POST("ajax/account/facebooklogin/?json=1")
    Single<Response<LoginResponse>> facebookLogin(@Field("token") String str);

    @FormUrlEncoded
    @POST("ajax/account/?json=1")
    Single<Response<LoginResponse>> login(@Field("login[email]") String str, @Field("login[password]") String str2);
}
