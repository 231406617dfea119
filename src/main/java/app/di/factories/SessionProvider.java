/*
 * Returns the AppConfig stored in the module's settings field, the same object on each call, and
 * throws NullPointerException with a message if that field is null.
 */
package app.di.factories;

import app.model.search.AppConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class SessionProvider implements Provider {
  public final SettingsHolder2 module;

  public SessionProvider(SettingsHolder2 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    AppConfig settings = module.settings;
    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
