/*
 * Keeps the switch state that a request tried to apply, and on error sets the fragment's email
 * switch to its negation. For example, enabled=true leaves the switch unchecked.
 */
package app.savedsearch.callback;

import app.savedsearch.ui.SavedSearchFragment;

public final class RevertNotifyToggleConsumer implements io.reactivex.functions.Consumer {
    public final SavedSearchPresenter presenter;
    public final boolean enabled;

    public RevertNotifyToggleConsumer(SavedSearchPresenter savedSearchPresenter, boolean z) {
        this.presenter = savedSearchPresenter;
        this.enabled = z;
    }

    @Override
    public final void accept(Object obj) {
        // The toggle request failed, so restore the previous switch state
        ((SavedSearchFragment) this.presenter.view).emailNotificationsSwitch.setChecked(!this.enabled);
    }
}
