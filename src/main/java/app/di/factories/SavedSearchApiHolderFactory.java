/*
 * Wraps the SavedSearchApi from its provider in a new SavedSearchApiHolder on each get(). The
 * SavedSearchModule gets only a null check, which runs after the provider call, so a provider
 * failure surfaces before a missing module does.
 */
package app.di.factories;

import app.savedsearch.network.SavedSearchApiHolder;
import app.savedsearch.network.api.SavedSearchApi;

import java.util.Objects;

import javax.inject.Provider;

public final class SavedSearchApiHolderFactory implements Provider {

    public final SavedSearchModule module;
    public final Provider<SavedSearchApi> api;

    public SavedSearchApiHolderFactory(SavedSearchModule module,
                                       Provider<SavedSearchApi> api) {
        this.module = module;
        this.api = api;
    }

    @Override
    public Object get() {
        SavedSearchModule module = this.module;
        SavedSearchApi savedSearchApi = api.get();
        Objects.requireNonNull(module);
        return new SavedSearchApiHolder(savedSearchApi);
    }

}
