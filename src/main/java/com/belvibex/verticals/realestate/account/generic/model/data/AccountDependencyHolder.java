/*
 * An immutable bundle of seven stores. Each is fixed once in the constructor and read back through
 * a matching getter. Nothing is checked, so a null argument stays null and is returned as null.
 */
package com.belvibex.verticals.realestate.account.generic.model.data;

import app.favourite.presenter.FavouriteAdChecker;
import app.map.SearchCountStore;
import app.messages.counters.MessagesManager;
import app.prefs.PreferencesStore;
import app.storage.PreferencesHolder;
import app.user.session.UserSessionStore;

import java.net.CookieStore;

/**
 * The stores that logging out clears; LogoutPresenter skips any that is null.
 */
public class AccountDependencyHolder {
    /**
     * The field and getter names differ from their types (getDeviceManager returns a
     * PreferencesStore, for example), so pick a getter by its return type, not its name.
     */
    private final CookieStore cookieStore;
    private final PreferencesHolder sharedPreferencesHelper;
    private final PreferencesStore deviceManager;
    private final UserSessionStore userNameManager;
    private final MessagesManager messagesManager;
    private final FavouriteAdChecker favouriteAdPresenter;
    private final SearchCountStore savedSearchManager;

    /**
     * The seven parameter types are all different, so swapping two arguments does not compile. The
     * values are stored as given, with no copy and no null check.
     */
    public AccountDependencyHolder(CookieStore cookieStore, PreferencesHolder sharedPreferencesHelper, PreferencesStore deviceManager,
                                   UserSessionStore userNameManager, MessagesManager messagesManager,
                                   FavouriteAdChecker favouriteAdPresenter, SearchCountStore savedSearchManager) {
        this.cookieStore = cookieStore;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.deviceManager = deviceManager;
        this.userNameManager = userNameManager;
        this.messagesManager = messagesManager;
        this.favouriteAdPresenter = favouriteAdPresenter;
        this.savedSearchManager = savedSearchManager;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    public PreferencesHolder getSharedPreferencesHelper() {
        return sharedPreferencesHelper;
    }

    public PreferencesStore getDeviceManager() {
        return deviceManager;
    }

    public UserSessionStore getUserNameManager() {
        return userNameManager;
    }

    public MessagesManager getMessagesManager() {
        return messagesManager;
    }

    public FavouriteAdChecker getFavouriteAdPresenter() {
        return favouriteAdPresenter;
    }

    public SearchCountStore getSavedSearchManager() {
        return savedSearchManager;
    }
}
