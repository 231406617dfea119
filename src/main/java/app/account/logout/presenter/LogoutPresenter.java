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

import g.b.i0.u;

import p.a.a.c_2;

import java.net.CookieStore;

/**
 * Ends the user's session on the server and wipes the account state held on this device.
 */
public class LogoutPresenter {

    public LogoutApiHolder logoutApi;

    public c_2 eventBus;

    public AccountDependencyHolder accountDependencyHolder;

    public DeviceTokenHelper sessionCleaner;

    public LogoutPresenter(LogoutApiHolder logoutApi, c_2 eventBus, AccountDependencyHolder accountDependencyHolder, DeviceTokenHelper sessionCleaner) {
        this.logoutApi = logoutApi;
        this.eventBus = eventBus;
        this.accountDependencyHolder = accountDependencyHolder;
        this.sessionCleaner = sessionCleaner;
    }

    public void logout() {
        // Only builds the request; nothing here subscribes to it, so whether it is sent depends on
        // the returned type.
        logoutApi.api.logout();
        // Reads the value once to test it and again to use it, so both reads must see the same
        // object.
        if (u.b() != null) {
            u.b().d();
        }
        // Posts a login-status event so that other screens can react to the logout.
        eventBus.f(new LoginStatusEvent());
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
            favouriteAdPresenter.favouritesManager.clearFavouritesList();

        // A count of zero keeps the saved-searches badge consistent with a user who is logged out.
        SearchCountStore searchCountStore = accountDependencyHolder.getSavedSearchManager();
        if (searchCountStore != null) {
            // we have to clear number of saved searches
            searchCountStore.saveSearchCount(0);
        }
    }
}
