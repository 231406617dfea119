/*
 * Provider that builds a new LocationsComponent from the locations repository parts and the remote
 * flags on each get call. Both providers are queried before the module null check, so they are
 * created even when the module is null. The module itself adds nothing to the result.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import app.remote.flags.RemoteFlags;
import app.core.main.modules.search.locations.domain.LocationsComponent;
import app.core.main.modules.search.locations.repository.LocationsRepositoryParts;

public final class FeedFactory implements Provider {
  public final UnusedModuleG2 module;

  public final Provider<LocationsRepositoryParts> inputProvider;

  public final Provider<RemoteFlags> analyticsProvider;

  public FeedFactory(UnusedModuleG2 module,
      Provider<LocationsRepositoryParts> inputProvider,
      Provider<RemoteFlags> analyticsProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Object get() {
    UnusedModuleG2 module = this.module;
    LocationsRepositoryParts input = inputProvider.get();
    RemoteFlags analytics = analyticsProvider.get();
    Objects.requireNonNull(module);
    return new LocationsComponent(input, analytics);
  }
}
