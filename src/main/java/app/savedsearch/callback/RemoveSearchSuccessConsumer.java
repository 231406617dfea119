package app.savedsearch.callback;

import app.savedsearch.ui.SavedSearchFragment;

import ua.otodom.R;

/**
 * Removes one saved search from the pending set once the server confirms it, then shows a
 * confirmation and stops the refresh indicator.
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
        // getString needs an attached fragment, so the message is skipped when detached.
        if (fragment.isAdded()) {
            fragment.showToast(fragment.getString(R.string.search_removed));
        }
        ((SavedSearchFragment) this.presenter.view).postRefreshing(false);
    }
}
