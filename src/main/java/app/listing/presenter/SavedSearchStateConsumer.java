/*
 * Sets the listing view's saved-search indicator from a loaded ad list. A savedSearchId with text
 * shows the saved state; otherwise the notification icon is shown when the fragment's menu exists.
 * The view is used without an attachment check, so it must be set.
 */
package app.listing.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;

import app.ads.listing.AdsListingFragment2;

import common.util.AppUtils;

public final class SavedSearchStateConsumer implements io.reactivex.functions.Consumer {
    public final SaveSearchController presenter;

    @Override
    public final void accept(Object p1) {
        SaveSearchController presenter = this.presenter;
        AdList list = (AdList) p1;
        if (AppUtils.hasText(list.savedSearchId)) {
            ((AdsListingFragment2) presenter.view).showSearchSaved();
        } else {
            AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
            if (fragment.menu != null) {
                fragment.showNotificationIcon();
            }
        }
    }

    public SavedSearchStateConsumer(SaveSearchController presenter) {
        this.presenter = presenter;
    }
}
