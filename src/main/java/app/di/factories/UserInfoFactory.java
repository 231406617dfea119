/*
 * Provider that builds a new UserSessionStore from shared preferences on every get call. It copies
 * the user name, numeric user id, email, real name and phone number into the store, and each
 * defaults to an empty string when its key is absent. The module is only checked for null, after
 * the preferences provider has already been queried.
 */
package app.di.factories;

import javax.inject.Provider;

import android.content.SharedPreferences;

import java.util.Objects;

import app.storage.PreferencesHolder;
import app.user.session.UserSessionStore;

public final class UserInfoFactory implements Provider {
  public final UserInfoModule module;

  public final Provider<PreferencesHolder> sessionProvider;

  public UserInfoFactory(UserInfoModule module,
      Provider<PreferencesHolder> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    UserInfoModule module = this.module;
    PreferencesHolder session = sessionProvider.get();
    Objects.requireNonNull(module);
    SharedPreferences preferences = session.preferences;
    UserSessionStore store = new UserSessionStore(preferences);
    store.userName = preferences.getString("userName", "");
    store.userId = store.preferences.getString("numericUserId", "");
    store.email = store.preferences.getString("email", "");
    store.realName = store.preferences.getString("realName", "");
    store.phoneNumber = store.preferences.getString("phoneNumber", "");
    store.loginStatus = store.preferences.getString("", "unlogged");
    return store;
  }
}
