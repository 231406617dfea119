/*
 * Provides a LocationLabelProvider built from the bug tracker, the search AppConfig and the Realm
 * config manager, each taken from its own provider on every get() call. A new instance is returned
 * each time, and the module is only null-checked, never used to build the result.
 */
package app.di.factories;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import app.model.search.AppConfig;
import g.c.a.a.app.realm.RealmConfigManager;
import app.location.picker.label.LocationLabelProvider;

import java.util.Objects;

import javax.inject.Provider;

public final class BugTrackerModelProvider implements Provider {
    public final Provider<BugTrackInterface> bugTrackerProvider;
    public final EmptyFactory28 module;
    public final Provider<AppConfig> settingsProvider;
    public final Provider<RealmConfigManager> trackerProvider;

    public BugTrackerModelProvider(EmptyFactory28 emptyFactory28, Provider<BugTrackInterface> provider, Provider<AppConfig> provider2, Provider<RealmConfigManager> provider3) {
        this.module = emptyFactory28;
        this.bugTrackerProvider = provider;
        this.settingsProvider = provider2;
        this.trackerProvider = provider3;
    }

    @Override
    public Object get() {
        EmptyFactory28 emptyFactory28 = this.module;
        BugTrackInterface bugTrackInterface = this.bugTrackerProvider.get();
        AppConfig appConfig = this.settingsProvider.get();
        RealmConfigManager realmConfigManager = this.trackerProvider.get();
        // This check runs after the three provider calls, so a null module is reported only after
        // they have already run.
        Objects.requireNonNull(emptyFactory28);
        return new LocationLabelProvider(bugTrackInterface, appConfig, realmConfigManager);
    }
}
