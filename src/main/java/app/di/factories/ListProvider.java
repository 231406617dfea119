/*
 * Supplies a new SubRegionLocationMapper on every get() call, built from four injected providers.
 * Each call first pulls a fresh value from each provider, then requires the module to be non-null,
 * then passes the four values to the mapper constructor. The module is only null-checked and takes
 * no other part in the result.
 */
package app.di.factories;

import app.resources.AppResources;

import app.remote.flags.RemoteFlags;

import app.core.main.modules.search.locations.data.LocationsDataHolder;

import app.location.picker.label.LocationLabelProvider;

import app.location.subregion.mapper.SubRegionLocationMapper;

import java.util.Objects;

import javax.inject.Provider;

public final class ListProvider implements Provider {
  public final SubRegionModule module;

  public final Provider<LocationsDataHolder> repositoryProvider;

  public final Provider<AppResources> analyticsProvider;

  public final Provider<LocationLabelProvider> cacheProvider;

  public final Provider<RemoteFlags> dispatcherProvider;

  public ListProvider(
      SubRegionModule module,
      Provider<LocationsDataHolder> repositoryProvider,
      Provider<AppResources> analyticsProvider,
      Provider<LocationLabelProvider> cacheProvider,
      Provider<RemoteFlags> dispatcherProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.cacheProvider = cacheProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Object get() {
    SubRegionModule module = this.module;
    LocationsDataHolder repository = repositoryProvider.get();
    AppResources analytics = analyticsProvider.get();
    LocationLabelProvider cache = cacheProvider.get();
    RemoteFlags dispatcher = dispatcherProvider.get();
    // The dependencies are fetched before this check, so a null module fails with
    // NullPointerException only after all four providers have run.
    Objects.requireNonNull(module);
    return new SubRegionLocationMapper(repository, analytics, cache, dispatcher);
  }
}
