/*
 * RxJava success callback for account confirmation that clears the loading state and then routes
 * on the HTTP result. A 2xx Response whose body status AppUtils reports as non-empty goes to
 * onSuccess, and one with an empty status goes to onNeedsConfirmation. Any other status reports a
 * new Throwable that has no message.
 */
package app.confirm.presenter;

import com.belvibex.verticals.realestate.account.confirm.model.data.ConfirmResponse;

import common.util.AppUtils;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

public final class ConfirmSuccessConsumer implements Consumer {

  public final ConfirmEmailPresenter presenter;

  @Override public final void accept(Object it) {
    Response response = (Response) it;
    presenter.view.setLoading(false);
    if (response.isSuccessful()) {
      ConfirmResponse body = (ConfirmResponse) response.body();
      if (AppUtils.isNotEmpty(body.status)) {
        presenter.view.onSuccess(body);
      } else {
        presenter.view.onNeedsConfirmation(body);
      }
    } else {
      presenter.view.onError(new Throwable());
    }
  }

  public ConfirmSuccessConsumer(ConfirmEmailPresenter presenter) {
    this.presenter = presenter;
  }
}
