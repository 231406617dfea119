package app.remote.flags.firebase;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.remote.flags.RemoteFlags;
import common.util.AppUtils;

import java.util.concurrent.TimeUnit;

import ua.otodom.R;

/**
 * RemoteFlags implementation with Firebase SDK.
 */
public class FirebaseRemoteFlags implements RemoteFlags {

    @Override
    public void fetchRemoteConfig() {
        // Values come back as true or false through the shared instance.
        FirebaseRemoteConfig firebase = FirebaseRemoteConfig.getInstance();

        // Minimum fetch interval is one hour, 3600 seconds.
        FirebaseRemoteConfigSettings remoteConfig = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(1L)).build();
        firebase.setConfigSettingsAsync(remoteConfig);

        // The defaults come from the bundled XML resource; each is stored as a string, and turning
        // it into a typed flag is left to whoever reads it.
        firebase.setDefaultsAsync(R.xml.remote_config_defaults);

        firebase.activate();
        firebase.fetch();
    }

    @Override
    public boolean isAdDetailsRtfDescriptionEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("app_ad_details_rtf_description");
    }

    @Override
    public boolean isUserAlertCreationDisabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("app_disable_user_alert_creation");
    }

    @Override
    public boolean isSoftSwitchRequired(){
        // The version is the fetched value, else the default; if both lack it, "" is used.
        boolean softSwitchEnabled = FirebaseRemoteConfig.getInstance().getBoolean("app_soft_switch_required");
        String tempSoftSwitchVersion = FirebaseRemoteConfig.getInstance().getString("app_soft_switch_version");

        // True only when the flag is on and the remote version compares greater than 2.20.0 after
        // parsing by AppUtils.versionNumber. For example "2.21.0" gives true and "2.20.0" gives false.
        return softSwitchEnabled && AppUtils.versionNumber("2.20.0") < AppUtils.versionNumber(tempSoftSwitchVersion);
    }

    @Override
    public boolean isLocationServiceV2Required() {
        return FirebaseRemoteConfig.getInstance().getBoolean("app_location_service_v2_required");
    }
}
