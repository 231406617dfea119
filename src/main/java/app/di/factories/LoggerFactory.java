/*
 * Provider that returns a new Placeholder instance on each get call. The module is only checked
 * for null and is never read.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import g.c.a.a.app.base.Placeholder;

public final class LoggerFactory implements Provider {
  public final UnusedModuleK3 module;

  public LoggerFactory(UnusedModuleK3 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new Placeholder();
  }
}
