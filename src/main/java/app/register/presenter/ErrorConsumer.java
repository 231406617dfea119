/*
 * RxJava error callback for a register call: it casts the incoming object to a Throwable, ends the
 * view's loading state and then hands the error to the view.
 */
package app.register.presenter;

import app.register.presenter.view.RegisterView;

public final class ErrorConsumer implements io.reactivex.functions.Consumer<Object> {
    public final RegisterPresenter presenter;

    public ErrorConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        RegisterPresenter registerPresenter = this.presenter;
        Throwable th = (Throwable) obj;
        RegisterView registerView = registerPresenter.view;
        // With a null view nothing happens and the error is dropped.
        if (registerView != null) {
            registerView.setLoading(false);
            registerPresenter.view.showError(th);
        }
    }
}
