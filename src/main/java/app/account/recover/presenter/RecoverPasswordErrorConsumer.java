/*
 * Handles a failed password request: it hides the loading dialog, then passes the throwable and
 * the fragment's context to the fragment's error handler. It casts the presenter's view to
 * RecoverPasswordFragment, so that view must still be set when it runs.
 */
package app.account.recover.presenter;

import app.account.recover.view.RecoverPasswordFragment;

public class RecoverPasswordErrorConsumer implements io.reactivex.functions.Consumer {

    public final RecoverPasswordPresenter presenter;

    public RecoverPasswordErrorConsumer(RecoverPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable throwable = (Throwable) obj;
        RecoverPasswordPresenter recoverPasswordPresenter = presenter;
        ((RecoverPasswordFragment) recoverPasswordPresenter.view).setLoading(false);
        RecoverPasswordFragment fragment = (RecoverPasswordFragment) recoverPasswordPresenter.view;
        fragment.errorHandler.showError(throwable, fragment.getContext());
    }
}
