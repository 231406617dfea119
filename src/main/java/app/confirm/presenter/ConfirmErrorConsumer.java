/*
 * RxJava error callback that casts the emitted value to Throwable, clears the loading state of the
 * presenter's view and then passes the error to onError.
 */
package app.confirm.presenter;

import io.reactivex.functions.Consumer;

public final class ConfirmErrorConsumer implements Consumer {

  public final ConfirmEmailPresenter presenter;

  @Override public final void accept(Object it) {
    Throwable throwable = (Throwable) it;
    presenter.view.setLoading(false);
    presenter.view.onError(throwable);
  }

  public ConfirmErrorConsumer(ConfirmEmailPresenter presenter) {
    this.presenter = presenter;
  }
}
