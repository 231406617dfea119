/*
 * Runs when the recovery request is subscribed, before any result arrives, and shows the
 * fragment's loading dialog; it does not use the Disposable it receives.
 */
package app.account.recover.presenter;

import app.account.recover.view.RecoverPasswordFragment;

public class RecoverPasswordLoadingConsumer implements io.reactivex.functions.Consumer {

    public final RecoverPasswordPresenter presenter;

    public RecoverPasswordLoadingConsumer(RecoverPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object disposable) throws Exception {
        ((RecoverPasswordFragment) this.presenter.view).setLoading(true);
    }
}
