/*
 * Provider that assembles a SavedSearchRemoteSource from four injected providers. Each provider is
 * called once per get, so every call builds a new source around whatever those providers return.
 * The module is only checked for null and adds nothing to the result.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.Objects;

import app.map.SearchCountStore;
import app.rx.SchedulerTransformers;
import app.remote.flags.RemoteFlags;
import app.savedsearch.repository.SavedSearchRemoteSource;
import app.savedsearch.network.SavedSearchApiHolder;

public final class ClientFactory implements Provider {
  public final SavedSearchModule module;

  public final Provider<SavedSearchApiHolder> cacheProvider;

  public final Provider<SearchCountStore> networkProvider;

  public final Provider<SchedulerTransformers> tokenProvider;

  public final Provider<RemoteFlags> localeProvider;

  public ClientFactory(
      SavedSearchModule module,
      Provider<SavedSearchApiHolder> cacheProvider,
      Provider<SearchCountStore> networkProvider,
      Provider<SchedulerTransformers> tokenProvider,
      Provider<RemoteFlags> localeProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.tokenProvider = tokenProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public Object get() {
    SavedSearchModule module = this.module;
    SavedSearchApiHolder cache = cacheProvider.get();
    SearchCountStore network = networkProvider.get();
    SchedulerTransformers token = tokenProvider.get();
    RemoteFlags locale = localeProvider.get();
    // This null check runs after all four providers have been queried, so a null module still
    // causes them to be created before get fails.
    Objects.requireNonNull(module);
    // The constructor's argument order differs from the field order: the count store comes first,
    // then the API holder.
    return new SavedSearchRemoteSource(network, cache, token, locale);
  }
}
