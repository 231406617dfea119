/*
 * Passes a loaded favourites AdList through unchanged. It first replaces the stored favourite ids
 * with the ids of its ads, in list order, then sends a page-view event for my_observed_ads.
 */
package app.ads.listing.source;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdRepository;
import app.listing.tracking.AdTracker;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class FavouriteSyncConsumer implements Function {
    public final FavouriteAdsSource source;

    public FavouriteSyncConsumer(FavouriteAdsSource source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        FavouriteAdsSource favouriteAdsSource = this.source;
        AdList adList = (AdList) obj;

        // A null list or null ads skips the sync, but the view event below is still sent.
        if (adList != null && adList.ads != null) {
            FavouriteAdRepository favouriteRepository = favouriteAdsSource.favouriteRepository;
            ArrayList<String> adIds = new ArrayList<>();
            for (Ad ad : adList.ads) {
                adIds.add(ad.id);
            }
            favouriteRepository.replaceListOfFavourites(adIds);
        }

        AdTracker settings = favouriteAdsSource.settings;

        // A missing tracker on the source throws here, so no event is sent.
        Objects.requireNonNull(settings);
        HashMap<String, Object> dimensions1 = new HashMap<>();
        dimensions1.put("event_type", "pv");
        Ninja.trackView("my_observed_ads", dimensions1);
        return adList;
    }
}
