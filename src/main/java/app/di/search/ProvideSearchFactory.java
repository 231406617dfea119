/*
 * Provider that returns the DefaultLocationPicker from the injected provider, after checking that
 * both the module and the picker are non-null.
 */
package app.di.search;

import app.location.picker.DefaultLocationPicker;

import javax.inject.Provider;

import java.util.Objects;

public final class ProvideSearchFactory implements Provider {
    public final SearchModule2 searchModule2;
    public final Provider<DefaultLocationPicker> provider;
    public ProvideSearchFactory(SearchModule2 searchModule2, Provider<DefaultLocationPicker> provider) {
        this.searchModule2 = searchModule2;
        this.provider = provider;
    }
    @Override
    public Object get() {
        SearchModule2 module = searchModule2;
        DefaultLocationPicker searchableLocationPicker = provider.get();
        // The module is only null-checked and not otherwise used. A null picker throws
        // NullPointerException with the message below.
        Objects.requireNonNull(module);
        Objects.requireNonNull(searchableLocationPicker, "Cannot return null from a non-@Nullable @Provides method");
        return searchableLocationPicker;
    }
}
