package app.account.menu.service;

import com.belvibex.verticals.realestate.account.login.model.data.MyAccountCountersResponse;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

import j.b.u;

import q.g0.f_2;
import q.y;

public interface MyAccountMenuApi {

  /**
   * Both endpoints request a JSON response through the query flag.
   */
  @f_2("account/menu/?json=1")
  u<y<MyAccountCountersResponse>> getMyAccountCounters();

  @f_2("ajax/observed/getobservedadslist/?json=1")
  u<y<FavouriteAdResponse>> getFavouriteAds();
}
