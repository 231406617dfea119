package app.di.factories;

import java.util.Objects;

import app.map.SearchCountStore;
import app.rx.SchedulerTransformers;
import app.remote.flags.RemoteFlags;
import app.savedsearch.mapping.SavedSearchRepository2;
import app.savedsearch.network.SavedSearchApiHolder;

/**
 * Provider that builds a new saved search repository from four injected dependencies on each call.
 */
public final class ClientFactory implements k.a.a {
  public final SavedSearchModule module;

  public final k.a.a<SavedSearchApiHolder> cacheProvider;

  public final k.a.a<SearchCountStore> networkProvider;

  public final k.a.a<SchedulerTransformers> tokenProvider;

  public final k.a.a<RemoteFlags> localeProvider;

  public ClientFactory(
      SavedSearchModule module,
      k.a.a<SavedSearchApiHolder> cacheProvider,
      k.a.a<SearchCountStore> networkProvider,
      k.a.a<SchedulerTransformers> tokenProvider,
      k.a.a<RemoteFlags> localeProvider) {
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
    // A null module fails here, after all four providers have already been called.
    Objects.requireNonNull(module);
    // Argument order differs from field order: the network store comes first, then the cache
    // holder, scheduler transformers and flags.
    return new SavedSearchRepository2(network, cache, token, locale);
  }
}
