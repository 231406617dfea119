/*
 * On any emitted value, shows the default error text and stops refreshing. Both steps cast the
 * presenter's view to SavedSearchFragment.
 */
package app.savedsearch.callback;

import app.savedsearch.ui.SavedSearchFragment;

import ua.otodom.R;

public final class ShowErrorConsumer implements io.reactivex.functions.Consumer {
    public final SavedSearchPresenter presenter;

    public ShowErrorConsumer(SavedSearchPresenter savedSearchPresenter) {
        this.presenter = savedSearchPresenter;
    }

    @Override
    public final void accept(Object obj) {
        ((SavedSearchFragment) this.presenter.view).showErrorMessage(R.string.error_default);
        ((SavedSearchFragment) this.presenter.view).postRefreshing(false);
    }
}
