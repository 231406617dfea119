/*
 * Implements MyAccountMenuApi by passing each of its two requests unchanged to the wrapped api
 * instance, so callers can hold this wrapper wherever the interface is expected.
 */
package app.account.menu;

import com.belvibex.verticals.realestate.account.login.model.data.MyAccountCountersResponse;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

import app.account.menu.service.MyAccountMenuApi;

import io.reactivex.Single;

import retrofit2.Response;

public class MyAccountMenuWrapper implements MyAccountMenuApi {

  /**
   * Receives every call and returns its Single as is, with no caching or transformation added.
   */
  public final MyAccountMenuApi api;

  public MyAccountMenuWrapper(MyAccountMenuApi api) {
    this.api = api;
  }

  @Override public Single<Response<MyAccountCountersResponse>>
  getMyAccountCounters() {
    return api.getMyAccountCounters();
  }

  @Override public Single<Response<FavouriteAdResponse>>
  getFavouriteAds() {
    return api.getFavouriteAds();
  }
}
