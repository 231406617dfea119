/*
 * Builds a new AdTracker on each get() from a RealmConfigManager, a bug tracker and the AppConfig,
 * each pulled from its provider. The RealmConfigManager is not passed on directly but wrapped in a
 * new SearchRepository. A fresh AdLookup is created alongside it, so no two trackers share those
 * two objects. The module is only null-checked, after the providers have been called.
 */
package app.di.factories;

import app.model.search.AppConfig;

import g.c.a.a.search.query.AdLookup;

import app.listing.tracking.AdTracker;

import g.c.a.a.app.realm.RealmConfigManager;

import search.storage.SearchRepository;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import java.util.Objects;

import javax.inject.Provider;

public final class ScreenPresenterProvider implements Provider {
  public final EmptyFactory23 module;

  public final Provider<RealmConfigManager> searchProvider;

  public final Provider<BugTrackInterface> bugTrackerProvider;

  public final Provider<AppConfig> configProvider;

  public ScreenPresenterProvider(
      EmptyFactory23 module,
      Provider<RealmConfigManager> searchProvider,
      Provider<BugTrackInterface> bugTrackerProvider,
      Provider<AppConfig> configProvider) {
    this.module = module;
    this.searchProvider = searchProvider;
    this.bugTrackerProvider = bugTrackerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    EmptyFactory23 module = this.module;
    // Realm database configurations reach the tracker only through the SearchRepository built from
    // this manager below.
    RealmConfigManager realmConfigManager = searchProvider.get();
    BugTrackInterface bugTracker = bugTrackerProvider.get();
    AppConfig config = configProvider.get();
    Objects.requireNonNull(module);
    return new AdTracker(
        new AdLookup(), new SearchRepository(realmConfigManager), bugTracker, config);
  }
}
