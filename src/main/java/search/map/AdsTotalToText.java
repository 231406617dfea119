/*
 * Rx function that turns an AdsTotal into its count as text, choosing the count by whether the
 * presenter's current search has location points.
 */
package search.map;

import com.belvibex.verticals.realestate.search.model.AdsTotal;

import common.util.AppUtils;

import io.reactivex.functions.Function;

public final class AdsTotalToText implements Function {
    public final SearchPresenter presenter;
    @Override
    public Object apply(Object obj) {
        String text;
        SearchPresenter searchPresenter = presenter;
        AdsTotal adsTotal = (AdsTotal) obj;
        // When points exist, totalAds is used, and otherwise totalCount. For example, no points
        // and totalCount 42 gives "42".
        if (AppUtils.hasItems(searchPresenter.search.getLocationObject().getPoints())) {
            text = String.valueOf(adsTotal.totalAds);
        } else {
            text = String.valueOf(adsTotal.totalCount);
        }
        return text;
    }
    public AdsTotalToText(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
}
