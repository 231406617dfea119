/*
 * Provider that combines a LocationsCache and a LocationsDataHolder into new
 * LocationsRepositoryParts on each get call. These parts are the type FeedFactory passes into
 * LocationsComponent, so the types chain from API holder to cache, then to repository parts, then
 * to component. Both providers are queried before the module null check.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import app.core.main.modules.search.locations.data.LocationsCache;
import app.core.main.modules.search.locations.data.LocationsDataHolder;
import app.core.main.modules.search.locations.repository.LocationsRepositoryParts;

public final class SearchResultsFactory implements Provider {
  public final LocationsRepositoryModule module;

  public final Provider<LocationsCache> pageProvider;

  public final Provider<LocationsDataHolder> configProvider;

  public SearchResultsFactory(
      LocationsRepositoryModule module,
      Provider<LocationsCache> pageProvider,
      Provider<LocationsDataHolder> configProvider) {
    this.module = module;
    this.pageProvider = pageProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    LocationsRepositoryModule module = this.module;
    LocationsCache page = pageProvider.get();
    LocationsDataHolder config = configProvider.get();
    Objects.requireNonNull(module);
    return new LocationsRepositoryParts(page, config);
  }
}
