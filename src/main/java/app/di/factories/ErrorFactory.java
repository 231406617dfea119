/*
 * Provider that returns a fresh ErrorHandler on each get call. The module is only checked for null
 * and is never read.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import app.ui.retry.ErrorHandler;

public final class ErrorFactory implements Provider {
  public final UnusedModuleL1 module;

  public ErrorFactory(UnusedModuleL1 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new ErrorHandler();
  }
}
