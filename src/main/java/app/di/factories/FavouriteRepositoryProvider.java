/*
 * Builds a FavouriteAdRepository over the injected PreferencesHolder and initialises its
 * favourites list before handing it out.
 */
package app.di.factories;

import com.belvibex.verticals.realestate.favourite.model.FavouriteAdRepository;

import app.storage.PreferencesHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class FavouriteRepositoryProvider implements Provider {
    public final EmptyFactory26 module;
    public final Provider<PreferencesHolder> storeProvider;

    public FavouriteRepositoryProvider(EmptyFactory26 emptyFactory26, Provider<PreferencesHolder> provider) {
        this.module = emptyFactory26;
        this.storeProvider = provider;
    }

    @Override
    public Object get() {
        EmptyFactory26 emptyFactory26 = this.module;
        PreferencesHolder preferencesHolder = this.storeProvider.get();
        Objects.requireNonNull(emptyFactory26);
        FavouriteAdRepository favouriteAdRepository = new FavouriteAdRepository(preferencesHolder);
        // This runs before the repository is returned, so no caller ever receives it before this
        // initialisation.
        favouriteAdRepository.initializeFavouritesList();
        return favouriteAdRepository;
    }
}
