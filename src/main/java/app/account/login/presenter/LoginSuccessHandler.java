/*
 * Handles a login answer for either login type. With a live view and a body whose status is ok, it
 * records how the user logged in, copies counters, name, phone and favourites from the response
 * into the session and related stores, hides progress, sets the activity result or finishes, and
 * pops the login fragment. A body with another status clears the session and passes the server's
 * form errors to the presenter; no body clears it and shows an IOException. Nothing happens once
 * the presenter has dropped its view.
 */
package app.account.login.presenter;

import android.content.Intent;

import app.account.registration.presenter.LoginSuccessDependencies;
import app.favourite.presenter.FavouriteAdChecker;
import app.login.view.LoginFragment;

import com.belvibex.verticals.realestate.account.generic.model.data.AccountCounters;
import com.belvibex.verticals.realestate.account.login.model.data.LoginResponse;
import com.belvibex.verticals.realestate.account.login.model.data.MyAccountCountersResponse;
import com.belvibex.verticals.realestate.account.login.model.data.UserMeta;
import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

import common.util.AppUtils;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

public final class LoginSuccessHandler implements io.reactivex.functions.Consumer<Object> {
    public final LoginPresenter presenter;
    public final int loginType;

    public LoginSuccessHandler(LoginPresenter loginPresenter, int i) {
        this.presenter = loginPresenter;
        this.loginType = i;
    }

    @Override
    public final void accept(Object obj) {
        LoginPresenter presenter = this.presenter;
        int loginType = this.loginType;
        Response response = (Response) obj;
        Objects.requireNonNull(presenter);
        // Retrofit gives a null body for non-2xx HTTP answers, so those take the IOException
        // branch below.
        LoginResponse loginResponse = (LoginResponse) response.body();
        if (presenter.view != null) {
            if (loginResponse != null) {
                // Status is compared ignoring case, so "OK" also counts as success.
                if (loginResponse.getStatus().equalsIgnoreCase("ok")) {
                    // type 2 is the Facebook login
                    if (loginType != 2) {
                        presenter.accountTracker.setLoginStatus("logged_password");
                    } else {
                        presenter.accountTracker.setLoginStatus("logged_facebook");
                    }
                    // The stores come from the fragment's loginInteractor, so the view must still
                    // be a LoginFragment here.
                    LoginSuccessDependencies dependencies = ((LoginFragment) presenter.view).loginInteractor;
                    Objects.requireNonNull(dependencies);
                    MyAccountCountersResponse myAccountCounters = loginResponse.getMyAccountCounters();
                    // Counters are handed over even when null; only the unread-answers copy below
                    // is guarded.
                    dependencies.userProfile.updateFromResponse(myAccountCounters);
                    UserMeta userMeta = loginResponse.userMeta;
                    // Name and phone are only written when non-empty, so a blank field keeps what
                    // the session already holds.
                    if (userMeta != null && AppUtils.isNotEmpty(userMeta.fullName)) {
                        dependencies.userProfile.setRealName(loginResponse.userMeta.fullName);
                    }
                    UserMeta userMeta1 = loginResponse.userMeta;
                    if (userMeta1 != null && AppUtils.isNotEmpty(userMeta1.phoneNumber)) {
                        dependencies.userProfile.setPhoneNumber(loginResponse.userMeta.phoneNumber);
                    }
                    if (myAccountCounters != null) {
                        dependencies.answersCounter.unreadCount = myAccountCounters.noOfUnreadAnswers;
                    }
                    FavouriteAdResponse observedCounters = loginResponse.getObservedCounters();
                    // Favourites and the saved-search count change only when the response carries
                    // observed counters, and the count also needs countsData.
                    if (observedCounters != null) {
                        FavouriteAdChecker favouritesManager = dependencies.favouritesManager;
                        List<String> favouriteAdsIds = observedCounters.favouriteAdsIds;
                        favouritesManager.repository.replaceListOfFavourites(favouriteAdsIds);
                        AccountCounters countsData = observedCounters.countsData;
                        if (countsData != null) {
                            dependencies.searchCounter.saveSearchCount(countsData.searchesCount);
                        }
                    }
                    ((LoginFragment) presenter.view).showProgress(false);
                    LoginFragment fragment = (LoginFragment) presenter.view;
                    int requestCode = fragment.callbackType;
                    // Request codes 300, 301 and 303 share one pattern: when started for a result,
                    // the activity gets RESULT_OK (-1), otherwise a RealEstateMainActivity host is
                    // finished. Any other code skips this step.
                    if (requestCode == 300) {
                        if (fragment.isLaunchedForResult()) {
                            Intent intent = new Intent();
                            intent.putExtra("ADVERT_DATA", fragment.advert);
                            // For example, callbackType 300 launched for a result gives the caller
                            // RESULT_OK with ADVERT_DATA holding fragment.advert.
                            fragment.requireActivity().setResult(-1, intent);
                        } else if (fragment.requireActivity() instanceof RealEstateMainActivity) {
                            fragment.requireActivity().finish();
                        }
                    } else if (requestCode == 301) {
                        if (fragment.isLaunchedForResult()) {
                            fragment.requireActivity().setResult(-1, new Intent());
                        } else if (fragment.requireActivity() instanceof RealEstateMainActivity) {
                            fragment.requireActivity().finish();
                        }
                    } else if (requestCode == 303) {
                        if (fragment.isLaunchedForResult()) {
                            fragment.requireActivity().setResult(-1, new Intent());
                        } else if (fragment.requireActivity() instanceof RealEstateMainActivity) {
                            fragment.requireActivity().finish();
                        }
                    }
                    ((LoginFragment) presenter.view).getFragmentManager().popBackStack();
                } else {
                    // A rejected login clears the session before the form-errors map is shown, so
                    // no login status is left from earlier.
                    presenter.accountTracker.clear();
                    presenter.showError(null, loginResponse.getFormErrors());
                }
            } else {
                presenter.accountTracker.clear();
                // A new IOException stands in for the missing body, since no throwable came with
                // the answer.
                presenter.showError(new IOException(), null);
            }
        }
    }
}
