package app.account.logout.presenter;

import com.belvibex.verticals.realestate.account.generic.model.data.AccountDependencyHolder;
import com.belvibex.verticals.realestate.helpers.model.eventbus.LoginStatusEvent;

import app.account.logout.api.LogoutApiHolder;
import app.favourite.presenter.FavouriteAdChecker;
import app.map.SearchCountStore;
import app.messages.counters.MessagesManager;
import app.prefs.PreferencesStore;
import app.storage.PreferencesHolder;
import app.user.session.UserSessionStore;
import app.util.DeviceTokenHelper;

import com.facebook.login.LoginManager;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import java.net.CookieStore;

/**
 * Ends the user's session on the server and wipes the account state held on this device.
 */
public class LogoutPresenter {

    public LogoutApiHolder logoutApi;

    public EventBus eventBus;

    public AccountDependencyHolder accountDependencyHolder;

    public DeviceTokenHelper sessionCleaner;

    public LogoutPresenter(LogoutApiHolder logoutApi, EventBus eventBus, AccountDependencyHolder accountDependencyHolder, DeviceTokenHelper sessionCleaner) {
        this.logoutApi = logoutApi;
        this.eventBus = eventBus;
        this.accountDependencyHolder = accountDependencyHolder;
        this.sessionCleaner = sessionCleaner;
    }

    public void logout() {
        // The request is sent on the io thread; the local data (cookies included) is cleared only
        // once it has ended, so the request still carries the session it ends.
        // Posts a login-status event, once the local data is cleared, so that other screens can
        // react to the logout.
        logoutApi.api.logout().subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    clearAccountData();
                    eventBus.post(new LoginStatusEvent());
                }, error -> {
                    clearAccountData();
                    eventBus.post(new LoginStatusEvent());
                });
        // Reads the value once to test it and again to use it, so both reads must see the same
        // object.
        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Each dependency may be absent, so every step checks for null and skips only that step, never
     * the whole cleanup.
     */
    public void clearAccountData() {
        CookieStore cookieStore = accountDependencyHolder.getCookieStore();
        if (cookieStore != null) {
            cookieStore.removeAll();
        }

        PreferencesHolder sharedPreferencesHelper = accountDependencyHolder.getSharedPreferencesHelper();
        PreferencesStore deviceManager = accountDependencyHolder.getDeviceManager();
        // A fresh device token needs both stores; if either one is missing, the old token stays.
        if (sharedPreferencesHelper != null && deviceManager != null) {
            sessionCleaner.generateDeviceToken(sharedPreferencesHelper, deviceManager);
        }

        UserSessionStore userSessionStore = accountDependencyHolder.getUserNameManager();
        if (userSessionStore != null)
            userSessionStore.clear();

        MessagesManager messagesManager = accountDependencyHolder.getMessagesManager();
        if (messagesManager != null)
            messagesManager.unreadCount = 0;

        FavouriteAdChecker favouriteAdPresenter = accountDependencyHolder.getFavouriteAdPresenter();
        if (favouriteAdPresenter != null)
            favouriteAdPresenter.repository.clearFavouritesList();

        // A count of zero keeps the saved-searches badge consistent with a user who is logged out.
        SearchCountStore searchCountStore = accountDependencyHolder.getSavedSearchManager();
        if (searchCountStore != null) {
            // we have to clear number of saved searches
            searchCountStore.saveSearchCount(0);
        }
    }

    /** Wipes the account state on this device at once, without waiting for the logout request. */
    public void clearUserData() {
        clearAccountData();
    }
}
