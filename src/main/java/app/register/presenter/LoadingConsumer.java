/*
 * RxJava callback that switches the presenter's view into its loading state; the value it receives
 * is ignored, and the view must be non-null when it runs.
 */
package app.register.presenter;

public final class LoadingConsumer implements io.reactivex.functions.Consumer<Object> {
    public final RegisterPresenter presenter;

    public LoadingConsumer(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        RegisterPresenter registerPresenter = this.presenter;
        registerPresenter.view.setLoading(true);
    }
}
