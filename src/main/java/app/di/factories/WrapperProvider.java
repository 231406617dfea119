/*
 * Wraps the AdTracker obtained from its provider in a new LocationTextListener on each get() call.
 * The tracker is fetched first and the module is null-checked afterwards, so a null module fails
 * only after the provider has run.
 */
package app.di.factories;

import app.listing.tracking.AdTracker;

import app.listing.tracking.LocationTextListener;

import java.util.Objects;

import javax.inject.Provider;

public final class WrapperProvider implements Provider {
  public final EmptyFactory23 module;

  public final Provider<AdTracker> resultProvider;

  public WrapperProvider(
      EmptyFactory23 module, Provider<AdTracker> resultProvider) {
    this.module = module;
    this.resultProvider = resultProvider;
  }

  @Override
  public Object get() {
    EmptyFactory23 module = this.module;
    AdTracker tracker = resultProvider.get();
    Objects.requireNonNull(module);
    return new LocationTextListener(tracker);
  }
}
