/*
 * Provider that builds a PreferencesStore from shared preferences and fills in a session token, a
 * device id and a list style on each get. A stored token is reused; otherwise DeviceTokenHelper
 * generates one. A missing device id is created once and written back, so later calls reuse it.
 */
package app.di.factories;

import javax.inject.Provider;
import common.util.AppUtils;

import android.content.SharedPreferences;

import java.util.Objects;
import java.util.UUID;

import app.prefs.PreferencesStore;
import app.storage.PreferencesHolder;
import app.util.DeviceTokenHelper;

public final class DeviceInfoFactory implements Provider {
  public final DeviceModule module;

  public final Provider<PreferencesHolder> sessionProvider;

  public final Provider<DeviceTokenHelper> authProvider;

  public DeviceInfoFactory(DeviceModule module,
      Provider<PreferencesHolder> sessionProvider,
      Provider<DeviceTokenHelper> authProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.authProvider = authProvider;
  }

  @Override
  public Object get() {
    DeviceModule module = this.module;
    PreferencesHolder session = sessionProvider.get();
    DeviceTokenHelper auth = authProvider.get();
    Objects.requireNonNull(module);
    SharedPreferences preferences = session.preferences;
    PreferencesStore store = new PreferencesStore(preferences);
    String deviceToken = preferences.getString("device_token", "");
    // A missing key and an empty stored value both give the empty default, so either case calls
    // the helper.
    store.sessionToken = AppUtils.isEmpty(deviceToken) ? auth.generateDeviceToken(session, store) : deviceToken;
    String deviceId = session.preferences.getString("device_id", "");
    // No stored id yet: generate one and persist it
    if (AppUtils.isEmpty(deviceId)) {
      // This is a random UUID with its four hyphens removed, which leaves a 32-character hex
      // string.
      deviceId = UUID.randomUUID().toString().replaceAll("-", "");
      SharedPreferences.Editor editor = session.preferences.edit();
      editor.putString("device_id", deviceId);
      // commit writes synchronously, so the new id is saved before the store is returned.
      editor.commit();
    }
    store.deviceId = deviceId;
    // If no list style has been saved, it defaults to 3.
    store.listType = store.preferences.getInt("liststyle", 3);
    return store;
  }
}
