/*
 * Applies a loaded saved-search list to the screen. It clears the pending and blank-state flags,
 * replaces the adapter contents, acts on a search id held by the fragment, and then syncs the
 * email-notification switch with the response. Only the first matching id is handled, because the
 * loop breaks after it.
 */
package app.savedsearch.callback;

import android.view.View;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchListResponse;

import app.savedsearch.ui.SavedSearchFragment;
import common.util.AppUtils;

import java.util.List;

public final class SearchListLoadConsumer implements io.reactivex.functions.Consumer {
    public final SavedSearchPresenter presenter;

    public SearchListLoadConsumer(SavedSearchPresenter savedSearchPresenter) {
        this.presenter = savedSearchPresenter;
    }

    @Override
    public final void accept(Object obj) {
        SavedSearchListResponse response = (SavedSearchListResponse) obj;
        List<SavedSearch> searchesList = response.searchesList;
        SavedSearchFragment fragment = (SavedSearchFragment) this.presenter.view;
        fragment.pendingRefresh = false;
        fragment.setBlankStateVisible(false);
        // The id map and the adapter items are both cleared before setItems, so nothing from the
        // previous load survives.
        fragment.positionsById.clear();
        fragment.adapter.items.clear();
        fragment.adapter.setItems(searchesList);
        String searchIdToOpen = fragment.searchId;
        // Open the requested search once it shows up in the loaded list
        if (AppUtils.isNotEmpty(searchIdToOpen) && AppUtils.hasItems(searchesList)) {
            for (int i = 0; i < searchesList.size(); i++) {
                SavedSearch search = searchesList.get(i);
                if (searchIdToOpen.equals(search.id)) {
                    // The match passes its index and entry to deleteSearch and marks a refresh as
                    // pending. For example, an id at index 2 of 5 passes 2.
                    fragment.deleteSearch(i, search);
                    fragment.pendingRefresh = true;
                    break;
                }
            }
        }
        // With nothing pending, the list is made visible. The postRefreshing call after this block
        // runs in either case.
        if (!fragment.pendingRefresh) {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.postRefreshing(false);
        }
        ((SavedSearchFragment) this.presenter.view).postRefreshing(false);
        boolean emailNotificationStatus = response.emailNotificationStatus;
        ((SavedSearchFragment) this.presenter.view).emailNotificationsSwitch.setChecked(emailNotificationStatus);
    }
}
