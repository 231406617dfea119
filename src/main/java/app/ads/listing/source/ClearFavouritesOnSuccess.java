/*
 * Passes a Boolean result through unchanged and clears the favourites list of the given
 * FavouriteAdsSource only when it is true. A null result fails when it is unboxed in the if check.
 */
package app.ads.listing.source;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class ClearFavouritesOnSuccess implements Function {
    public final FavouriteAdsSource source;

    public ClearFavouritesOnSuccess(FavouriteAdsSource source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        FavouriteAdsSource favouriteAdsSource = this.source;
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(favouriteAdsSource);
        if (bool) {
            favouriteAdsSource.favouriteRepository.clearFavouritesList();
        }
        return bool;
    }
}
