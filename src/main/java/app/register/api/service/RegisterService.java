package app.register.api.service;

import com.belvibex.verticals.realestate.account.register.model.data.RegisterResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Response;

/**
 * Collection of methods related to the register request.
 */
public interface RegisterService {

    /**
     * ajax/account/register/?json=1
     */
    @FormUrlEncoded
    @POST("ajax/account/register/?json=1")
    Single<Response<RegisterResponse>> register(@Field("register[email]") String email,
                                                               @Field("register[password]") String password,
                                                               @Field("register[password2]") String repeatPassword,
                                                               @Field("register[rules]") String rules,
                                                               @Field("register[newsletter]") String newsletter);

    /**
     * ajax/account/register/?json=1
     */
    @FormUrlEncoded
    @POST("ajax/account/register/?json=1")
    Single<Response<RegisterResponse>> registerWithThirdParty(@Field("register[email]") String email,
                                                               @Field("register[password]") String password,
                                                               @Field("register[password2]") String repeatPassword,
                                                               @Field("register[rules]") String rules,
                                                               @Field("register[newsletter]") String newsletter,
                                                               @Field("register[newsletter_thirdparty]") String newsletterThirdParty);
}
