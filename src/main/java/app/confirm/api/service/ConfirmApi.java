/*
 * Retrofit service for two confirmation GETs, account confirmation and email-alert confirmation,
 * both sending email, hash and ts. The Java parameter names differ from the query keys: token is
 * sent as hash, password as p and repeatPassword as vk.
 */
package app.confirm.api.service;

import com.belvibex.verticals.realestate.account.confirm.model.data.ConfirmResponse;
import com.belvibex.verticals.realestate.account.confirm.model.data.EmailAlertResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Response;

public interface ConfirmApi {

  @GET("account/confirm/?json=1")
  Single<Response<ConfirmResponse>> confirmAccount(
      @Query("email") String email,
      @Query("hash") String token,
      @Query("ts") String ts,
      @Query("p") String password,
      @Query("vk") String repeatPassword);

  @GET("account/confirmalert/?json=1")
  Single<Response<EmailAlertResponse>> confirmAlert(
      @Query("email") String email,
      @Query("hash") String token,
      @Query("ts") String ts,
      @Query("adId") String adId
  );
}
