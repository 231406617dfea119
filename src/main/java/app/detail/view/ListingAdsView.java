package app.detail.view;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import java.util.List;

/**
 * Unified list view interface
 */

public interface ListingAdsView {

  void setRefreshing(boolean refreshing);

  /**
   * Whether the page is attached, not being removed and shown to the user.
   */
  boolean isShownToUser();

  void showError(String message);

  void showEmpty();

  /**
   * searchChanged tells the view whether the list belongs to a new search.
   */
  void showAds(List<Ad> adverts, int resultCount, boolean searchChanged);

  void addAd(Ad ad);

  void hideProgress();

  /** Told to every page before the listing saves its search; the pages keep their state. */
  default void onSaveSearchRequested() {
  }

}
