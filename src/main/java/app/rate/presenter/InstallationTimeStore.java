package app.rate.presenter;

import android.content.SharedPreferences;

import app.prefs.PreferencesStore;
import app.rate.listener.Action;
import app.storage.PreferencesHolder;

import java.util.concurrent.TimeUnit;

public class InstallationTimeStore {


    public final PreferencesHolder preferenceStore;

    public Action feedbackState;

    public PreferencesStore deviceInfo;

    public InstallationTimeStore(PreferencesHolder preferenceStore, Action feedbackState, PreferencesStore deviceInfo) {
        this.preferenceStore = preferenceStore;
        this.feedbackState = feedbackState;
        this.deviceInfo = deviceInfo;
    }



    /**
     * Whole seconds since the epoch, truncated, e.g. 1500999 ms gives 1500.
     */
    public long nowInSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    /**
     * Also sets loggedIn to true. commit writes synchronously and blocks the caller, and each call
     * replaces the stored time.
     */
    public void saveInstallationTime() {
        deviceInfo.loggedIn = Boolean.TRUE;
        long installationTime = nowInSeconds();

        SharedPreferences preferences = preferenceStore.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("installation_time", installationTime);
        editor.commit();
    }



}
