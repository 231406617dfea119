/*
 * Shows the default error message on the fragment and then stops its refresh indicator, ignoring
 * the emitted value. The presenter's view must be a SavedSearchFragment for the casts to work.
 */
package app.savedsearch.callback;

import app.savedsearch.ui.SavedSearchFragment;

import ua.otodom.R;

public final class ShowDefaultErrorConsumer implements io.reactivex.functions.Consumer {
    public final SavedSearchPresenter presenter;

    public ShowDefaultErrorConsumer(SavedSearchPresenter savedSearchPresenter) {
        this.presenter = savedSearchPresenter;
    }

    @Override
    public final void accept(Object obj) {
        ((SavedSearchFragment) this.presenter.view).showErrorMessage(R.string.error_default);
        ((SavedSearchFragment) this.presenter.view).postRefreshing(false);
    }
}
