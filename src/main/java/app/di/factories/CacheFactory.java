/*
 * Provider that returns a fresh DialogProvider on each get call. The module is only checked for
 * null and is never read.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import app.ui.dialog.base.DialogProvider;

public final class CacheFactory implements Provider {
  public final UnusedModuleH1 module;

  public CacheFactory(UnusedModuleH1 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new DialogProvider();
  }
}
