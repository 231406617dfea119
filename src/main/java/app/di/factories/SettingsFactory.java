/*
 * Provider that returns the LanguagePreferences stored on AppModule2. The field is read on each
 * get call, so a reassigned value is picked up. It throws NullPointerException with a message when
 * the field is null.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import app.language.LanguagePreferences;

public final class SettingsFactory implements Provider {
  public final AppModule2 module;

  public SettingsFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    LanguagePreferences settings = module.settings;
    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
