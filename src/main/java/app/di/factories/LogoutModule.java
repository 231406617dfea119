/*
 * Builds the logout presenter from the shared Retrofit instance and the app's stores, so that
 * logging out can call the logout endpoint and reset the data the account left behind in cookies,
 * preferences, session, message counters, favourites and search counts.
 */
package app.di.factories;

import app.account.logout.api.LogoutApiHolder;
import app.account.logout.api.service.LogoutApi;
import app.account.logout.presenter.LogoutPresenter;
import app.favourite.presenter.FavouriteAdChecker;
import app.map.SearchCountStore;
import app.messages.counters.MessagesManager;
import app.prefs.PreferencesStore;
import app.storage.PreferencesHolder;
import app.user.session.UserSessionStore;
import app.util.DeviceTokenHelper;

import com.belvibex.verticals.realestate.account.generic.model.data.AccountDependencyHolder;

import org.greenrobot.eventbus.EventBus;

import java.net.CookieManager;

import retrofit2.Retrofit;

/**
 * Provides the logout presenter with the logout API and every store logging out clears.
 */
public class LogoutModule {

    /**
     * Each call creates a new presenter and a new LogoutApi proxy; nothing is cached here.
     */
    public LogoutPresenter providePresenter(Retrofit retrofit, CookieManager cookieManager, PreferencesHolder preferencesHolder,
                                            PreferencesStore preferencesStore, UserSessionStore userSessionStore,
                                            MessagesManager messagesManager, FavouriteAdChecker favouriteAdChecker,
                                            SearchCountStore searchCountStore, DeviceTokenHelper deviceTokenHelper) {
        // Only the cookie store is handed on, not the CookieManager itself. The presenter posts to
        // the default EventBus, not an injected one.
        return new LogoutPresenter(new LogoutApiHolder(retrofit.create(LogoutApi.class)), EventBus.getDefault(),
                new AccountDependencyHolder(cookieManager.getCookieStore(), preferencesHolder, preferencesStore, userSessionStore,
                        messagesManager, favouriteAdChecker, searchCountStore), deviceTokenHelper);
    }
}
