/*
 * Declares the Retrofit logout call: a GET with json=1 whose whole Response, status and body,
 * arrives as one RxJava result.
 */
package app.account.logout.api.service;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.Response;

public interface LogoutApi {

    @GET("ajax/account/logout/?json=1")
    Single<Response<BaseResponse>> logout();
}
