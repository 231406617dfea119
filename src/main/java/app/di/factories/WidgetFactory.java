/*
 * Provider that builds a new AdvertListManager from the app config and the ad detail API holder on
 * each get call. Both providers are queried before the module null check, and the module itself
 * adds nothing to the result.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import app.advert.detail.api.AdDetailApiHolder;
import app.network.AppConfig;
import app.advert.cache.AdvertListManager;

public final class WidgetFactory implements Provider {
  public final UnusedModuleIAlt module;

  public final Provider<AppConfig> appProvider;

  public final Provider<AdDetailApiHolder> moduleProvider;

  public WidgetFactory(UnusedModuleIAlt module,
      Provider<AppConfig> appProvider,
      Provider<AdDetailApiHolder> moduleProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.moduleProvider = moduleProvider;
  }

  @Override
  public Object get() {
    UnusedModuleIAlt module = this.module;
    AppConfig app = appProvider.get();
    AdDetailApiHolder apiHolder = moduleProvider.get();
    Objects.requireNonNull(module);
    return new AdvertListManager(app, apiHolder);
  }
}
