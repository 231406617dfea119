/*
 * RxJava success callback for email-alert confirmation that clears the loading state first. A 2xx
 * Response passes its EmailAlertResponse body to onSuccess. Any other status calls
 * onNeedsConfirmation with null, so the view has to accept a null argument there.
 */
package app.confirm.presenter;

import com.belvibex.verticals.realestate.account.confirm.model.data.EmailAlertResponse;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

public final class EmailAlertSuccessConsumer implements Consumer {

  public final ConfirmEmailPresenter presenter;

  @Override public final void accept(Object it) {
    Response response = (Response) it;
    presenter.view.setLoading(false);
    if (response.isSuccessful()) {
      EmailAlertResponse body = (EmailAlertResponse) response.body();
      presenter.view.onSuccess(body);
    } else {
      presenter.view.onNeedsConfirmation(null);
    }
  }

  public EmailAlertSuccessConsumer(ConfirmEmailPresenter presenter) {
    this.presenter = presenter;
  }
}
