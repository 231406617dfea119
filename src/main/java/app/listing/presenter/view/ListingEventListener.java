package app.listing.presenter.view;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;

/**
 * Callbacks that report listing interactions and loads for tracking.
 */
public interface ListingEventListener {
    void trackFavouriteDeleted(int listType, String adId);

    void trackAdClicked(boolean isFavourite, int listType, String adId, boolean fromMap, String sourceName);

    void refreshAdPage(int adIndex, int touchPoint, String adId, int position);

    void trackMoreFilters(AdList adList, int listType);

    void trackListingViewChange(AdList adList, int oldListType, int newListType);

    void trackListingLoaded(boolean cacheLoaded, int adsCount);

    void trackPageLoaded(AdList adList);
}
