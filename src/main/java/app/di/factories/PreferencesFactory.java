/*
 * Provider that returns a new MapBoundsProvider on each get call. Its module is only checked for
 * null and is never read.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import app.map.MapBoundsProvider;

public final class PreferencesFactory implements Provider {
  public final UnusedModuleM2 module;

  public PreferencesFactory(UnusedModuleM2 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new MapBoundsProvider();
  }
}
