/*
 * Provider that returns a new NullServiceLocator on each get call, after a null check on a module
 * it never reads.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

public final class HandlerFactory implements Provider {
  public final UnusedModuleK4 module;

  public HandlerFactory(UnusedModuleK4 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new NullServiceLocator();
  }
}
