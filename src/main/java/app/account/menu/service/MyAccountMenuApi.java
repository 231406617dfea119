/*
 * Retrofit service that declares two GET requests, for the account menu counters and the
 * observed-ads list. Each adds json=1 and emits the raw Retrofit Response once as a Single.
 */
package app.account.menu.service;

import com.belvibex.verticals.realestate.account.login.model.data.MyAccountCountersResponse;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.Response;

public interface MyAccountMenuApi {

  @GET("account/menu/?json=1")
  Single<Response<MyAccountCountersResponse>> getMyAccountCounters();

  @GET("ajax/observed/getobservedadslist/?json=1")
  Single<Response<FavouriteAdResponse>> getFavouriteAds();
}
