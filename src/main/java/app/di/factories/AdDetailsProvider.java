package app.di.factories;

import app.model.search.AppConfig;

import app.net.headers.RequestHeaders;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds RequestHeaders from an injected title plus the configured API key and secret, the basic-auth
 * user and password (as RealEstateComponent does).
 */
public final class AdDetailsProvider implements Provider {
  public final EmptyFactory30 module;

  public final Provider<AppConfig> configProvider;

  public final Provider<String> titleProvider;

  public AdDetailsProvider(
      EmptyFactory30 module,
      Provider<AppConfig> configProvider,
      Provider<String> titleProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.titleProvider = titleProvider;
  }

  @Override
  public Object get() {
    // Dependencies are resolved before the module null check, so their providers run even when the
    // module is missing.
    EmptyFactory30 module = this.module;
    AppConfig config = configProvider.get();
    String title = titleProvider.get();
    Objects.requireNonNull(module);
    return new RequestHeaders(title, config.apiKey, config.apiSecret);
  }
}
