/*
 * Produces the user-agent string by passing the app version label, and a version name derived from
 * the device's SDK level, to DeviceTokenHelper.buildUserAgent. The AppConfig and DeviceTokenHelper
 * providers are called first, and the UserAgentModule only gets a null check.
 */
package app.di.factories;

import android.os.Build;

import app.model.search.AppConfig;
import app.util.DeviceTokenHelper;

import java.util.Objects;

import javax.inject.Provider;

public final class UserAgentFactory implements Provider {

    public final UserAgentModule module;
    public final Provider<AppConfig> appConfig;
    public final Provider<DeviceTokenHelper> deviceTokenHelper;

    public UserAgentFactory(UserAgentModule module,
                            Provider<AppConfig> appConfig,
                            Provider<DeviceTokenHelper> deviceTokenHelper) {
        this.module = module;
        this.appConfig = appConfig;
        this.deviceTokenHelper = deviceTokenHelper;
    }

    @Override
    public Object get() {
        UserAgentModule module = this.module;
        AppConfig config = appConfig.get();
        DeviceTokenHelper helper = deviceTokenHelper.get();
        Objects.requireNonNull(module);
        // Build.VERSION.SDK_INT is the running device's API level; AppUtils turns it into a
        // version name before it goes into the string.
        String userAgent = helper.buildUserAgent(config.appVersionLabel, common.util.AppUtils.androidVersionName(Build.VERSION.SDK_INT));
        // A null result from buildUserAgent throws here with the message shown instead of being
        // returned.
        Objects.requireNonNull(userAgent, "Cannot return null from a non-@Nullable @Provides method");
        return userAgent;
    }

}
