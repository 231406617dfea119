package app.confirm.presenter;

import com.belvibex.verticals.realestate.account.confirm.model.data.EmailAlertResponse;

import j.b.c0.b;

import q.y;

/**
 * Handles the email alert response and always clears loading first.
 */
public final class EmailAlertSuccessConsumer implements b {

  public final ConfirmEmailPresenter presenter;

  @Override public final void accept(Object it) {
    y response = (y) it;
    presenter.view.setLoading(false);
    // A failed response is reported as needing confirmation with no body.
    if (response.a()) {
      EmailAlertResponse body = (EmailAlertResponse) response.b;
      presenter.view.onSuccess(body);
    } else {
      presenter.view.onNeedsConfirmation(null);
    }
  }

  public EmailAlertSuccessConsumer(ConfirmEmailPresenter presenter) {
    this.presenter = presenter;
  }
}
