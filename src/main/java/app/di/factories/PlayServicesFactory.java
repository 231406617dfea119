/*
 * Provider that builds a new PlayServicesChecker around the shared GoogleApiAvailability singleton
 * on each get call. The module is only checked for null and is never read.
 */
package app.di.factories;

import javax.inject.Provider;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Objects;

import app.service.availability.PlayServicesChecker;

public final class PlayServicesFactory implements Provider {
  public final UnusedModuleJ1 module;

  public PlayServicesFactory(UnusedModuleJ1 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new PlayServicesChecker(GoogleApiAvailability.getInstance());
  }
}
