/*
 * Handles a successful clear-all: it ignores the emitted value, empties the adapter list and
 * redraws it, tells the adapter's listener that every entry was removed, shows a toast and stops
 * the refresh indicator. The presenter's view and the adapter listener are both cast to
 * SavedSearchFragment.
 */
package app.savedsearch.callback;

import app.advert.contract.AdvertMarker;
import app.savedsearch.adapter.SavedSearchAdapter;
import app.savedsearch.ui.SavedSearchFragment;

import ua.otodom.R;

public final class ClearSearchesConsumer implements io.reactivex.functions.Consumer {
    public final SavedSearchPresenter presenter;

    public ClearSearchesConsumer(SavedSearchPresenter savedSearchPresenter) {
        this.presenter = savedSearchPresenter;
    }

    @Override
    public final void accept(Object obj) {
        SavedSearchFragment fragment = (SavedSearchFragment) this.presenter.view;
        SavedSearchAdapter adapter = fragment.adapter;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        AdvertMarker listener = adapter.listener;
        if (listener != null) {
            ((SavedSearchFragment) listener).markAllRemoved();
        }
        // Fragment.getString needs an attached host, so the toast is skipped once the fragment is
        // detached.
        if (fragment.isAdded()) {
            fragment.showToast(fragment.getString(R.string.search_removed));
        }
        ((SavedSearchFragment) this.presenter.view).postRefreshing(false);
    }
}
