/*
 * Click handler for the location text. It notifies the presenter, tracks the click with the
 * current location and "search_page" as the source, then launches the location picker with the
 * same source.
 */
package app.search.filters;

import android.view.View;

public final class SearchPageClickListener implements View.OnClickListener {
     public final SearchFilterFragment owner;

     public SearchPageClickListener(SearchFilterFragment owner) {
          this.owner = owner;
     }

     @Override
     public final void onClick(View view) {
          SearchFilterFragment currentFragment = this.owner;
          currentFragment.presenter.onLocationOptionClicked();
          // The location is read before the picker launches, so the event records the location as
          // it was before any new choice.
          currentFragment.analyticsTracker.trackLocationTextClicked(currentFragment.locationResultHandler.getCurrentLocation(currentFragment.getContext()), "search_page");
          currentFragment.locationResultHandler.launchPicker(currentFragment, "search_page");
     }
}
