package app.favourite.presenter;

import com.belvibex.verticals.realestate.favourite.model.FavouriteAdRepository;

/**
 * A simple repository check for favourite list of ad ids.
 */

public class FavouriteAdChecker {
    /**
     * Exposed so other stages can replace the stored favourite list.
     */
    public final FavouriteAdRepository repository;

    public FavouriteAdChecker(FavouriteAdRepository repository) {
        this.repository = repository;
    }

    public boolean isFavourite(String id) {
        // Reads the local repository only; no network call is made.
        return repository.isAdFavourite(id);
    }
}
