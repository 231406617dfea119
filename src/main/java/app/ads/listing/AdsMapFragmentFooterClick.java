/*
 * Each tap reads the live presenter state, so a tap while a page is loading, or once every ad is
 * shown, does nothing and cannot start a second request.
 */
package app.ads.listing;

import android.view.View;

import app.listing.presenter.SearchResultsPresenter;

/**
 * A tap on the map's "shown / total" footer loads the next page of ads onto the map, unless one is
 * loading or all are shown.
 */
public final class AdsMapFragmentFooterClick implements View.OnClickListener {
    public final AdsMapFragment fragment;

    public AdsMapFragmentFooterClick(AdsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SearchResultsPresenter state = fragment.parentListener.getState();
        if (!state.loading && state.hasMoreAds()) {
            fragment.showProgress(true);
            state.loadMore();
        }
    }
}
