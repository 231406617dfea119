/*
 * Hands out a new ToolbarHelper on each get() after checking that the ToolbarModule instance is
 * non-null; the module adds nothing else.
 */
package app.di.factories;

import app.toolbar.ToolbarHelper;

import java.util.Objects;

import javax.inject.Provider;

public final class PreferencesProvider implements Provider {
  public final ToolbarModule module;

  public PreferencesProvider(ToolbarModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new ToolbarHelper();
  }
}
