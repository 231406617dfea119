package app.detail.view;

import android.os.Bundle;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import app.listing.presenter.SearchResultsPresenter;

import java.util.ArrayList;

/**
 * Unified detail view interface
 *
 */

public interface ListingDetailView {

  /**
   * Show loading
   */
  void setLoading(boolean isLoading);

  /**
   * Show fulfilled ad
   */
  void showAd(Ad ad);

  /**
   * Gather state
   * @return current search result presenter state
   */
  SearchResultsPresenter getState();

  /**
   * Gets a current position
   * @return current position
   */
  int getPosition();

  /**
   * Sets position
   */
  void setPosition(int position);

  /**
   * Restores the view state
   * @param savedInstanceState bundled state
   */
  void restoreState(Bundle savedInstanceState, int initialPosition,
      String initialSource);

  /**
   * Get selected ids
   */
  ArrayList<Integer> getSelectedIds();
}
