/*
 * Analytics callbacks a listing screen raises for favourites, saved searches, ad clicks, filters,
 * view switches and leaving the listing; ListingTracker implements them.
 */
package app.listing.presenter.view;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;

public interface ListingEventListener {
    void trackFavouriteRemoved(int listType, String adId);

    void trackSearchSaved(boolean isFavourite, int listType, String adId, boolean fromMap, String sourceName);

    void trackAdClicked(int adIndex, int touchPoint, String adId, int position);

    void trackFiltersOpened(AdList adList, int listType);

    void trackListingViewChange(AdList adList, int oldListType, int newListType);

    void trackFavouriteToggled(boolean cacheLoaded, int adsCount);

    void trackListingLeft(AdList adList);
}
