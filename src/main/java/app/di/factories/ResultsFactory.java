/*
 * Provider that wraps the locations API holder in a new LocationsCache on each get call.
 * LocationsCache is the type that SearchResultsFactory takes as its page input. The module is only
 * checked for null, after the source provider has already been queried.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import app.core.main.modules.search.locations.api.LocationsApiHolder;
import app.core.main.modules.search.locations.data.LocationsCache;

public final class ResultsFactory implements Provider {
  public final UnusedModuleI2 module;

  public final Provider<LocationsApiHolder> sourceProvider;

  public ResultsFactory(UnusedModuleI2 module,
      Provider<LocationsApiHolder> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    UnusedModuleI2 module = this.module;
    LocationsApiHolder source = sourceProvider.get();
    Objects.requireNonNull(module);
    return new LocationsCache(source);
  }
}
