/*
 * Provider that wraps the injected LanguagePreferences in a new RetrofitFactory on each get call.
 * LocaleFactory later reads the selected language through that factory's languagePreferences
 * field.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import app.network.retrofit.RetrofitFactory;
import app.language.LanguagePreferences;

public final class LocationFactory implements Provider {
  public final UnusedModuleI4 module;

  public final Provider<LanguagePreferences> locationProvider;

  public LocationFactory(UnusedModuleI4 module,
      Provider<LanguagePreferences> locationProvider) {
    this.module = module;
    this.locationProvider = locationProvider;
  }

  @Override
  public Object get() {
    UnusedModuleI4 module = this.module;
    LanguagePreferences location = locationProvider.get();
    Objects.requireNonNull(module);
    return new RetrofitFactory(location);
  }
}
