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

    /**
     * Seconds the app is used after its installation (or the last prompt) before the rate screen
     * is offered.
     */
    public static final long RATE_DELAY_SECONDS = TimeUnit.DAYS.toSeconds(7);

    /**
     * Offers the rate screen through feedbackState once the stored time is RATE_DELAY_SECONDS old,
     * unless the app was rated or the time was stored in this process; the first call only stores
     * the installation time.
     */
    public void showRateIfDue() {
        SharedPreferences preferences = preferenceStore.preferences;
        if (!preferences.contains("installation_time")) {
            saveInstallationTime();
        } else if (!deviceInfo.loggedIn && !preferences.contains("installation_time_rated")
                && nowInSeconds() - preferences.getLong("installation_time", 0L) >= RATE_DELAY_SECONDS) {
            feedbackState.perform();
        }
    }

    /**
     * The rate screen is shown: the period starts again, so a user who leaves without rating is
     * asked again later.
     */
    public void start() {
        saveInstallationTime();
    }

    /** Closing without a rating stores nothing more; the prompt returns after the next period. */
    public void onCloseClicked() {
    }
}
