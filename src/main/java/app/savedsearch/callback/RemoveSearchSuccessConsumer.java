package app.savedsearch.callback;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

import app.savedsearch.ui.SavedSearchFragment;

import ua.otodom.R;

/**
 * Removes one saved search from the pending set and its row from the list once the server confirms
 * it, then shows a confirmation and stops the refresh indicator.
 */
public final class RemoveSearchSuccessConsumer implements io.reactivex.functions.Consumer {
    public final SavedSearchPresenter presenter;
    public final String searchId;

    public RemoveSearchSuccessConsumer(SavedSearchPresenter savedSearchPresenter, String str) {
        this.presenter = savedSearchPresenter;
        this.searchId = str;
    }

    @Override
    public final void accept(Object obj) {
        SavedSearchFragment fragment = (SavedSearchFragment) this.presenter.view;
        fragment.positionsById.remove(this.searchId);
        for (int i = fragment.adapter.getItemCount() - 1; i >= 0; i--) {
            if (this.searchId.equals(((SavedSearch) fragment.adapter.getItem(i)).id)) {
                fragment.adapter.removeItem(i);
            }
        }
        // getString needs an attached fragment, so the message is skipped when detached.
        if (fragment.isAdded()) {
            fragment.showToast(fragment.getString(R.string.search_removed));
        }
        ((SavedSearchFragment) this.presenter.view).postRefreshing(false);
    }
}
