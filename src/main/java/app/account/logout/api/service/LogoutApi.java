package app.account.logout.api.service;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import j.b.u;

import q.g0.f_2;
import q.y;

/**
 * Declares the single logout call; the query asks the server for a JSON reply.
 */
public interface LogoutApi {

    @f_2("ajax/account/logout/?json=1")
    u<y<BaseResponse>> logout();
}
