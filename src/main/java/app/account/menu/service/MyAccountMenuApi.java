package app.account.menu.service;

import com.belvibex.verticals.realestate.account.login.model.data.MyAccountCountersResponse;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

import j.b.u;

import retrofit2.http.GET;
import q.y;

public interface MyAccountMenuApi {

  /**
   * Both endpoints request a JSON response through the query flag.
   */
  @GET("account/menu/?json=1")
  u<y<MyAccountCountersResponse>> getMyAccountCounters();

  @GET("ajax/observed/getobservedadslist/?json=1")
  u<y<FavouriteAdResponse>> getFavouriteAds();
}
