package app.account.logout.api.service;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import j.b.u;

import retrofit2.http.GET;
import q.y;

/**
 * Declares the single logout call; the query asks the server for a JSON reply.
 */
public interface LogoutApi {

    @GET("ajax/account/logout/?json=1")
    u<y<BaseResponse>> logout();
}
