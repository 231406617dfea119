package app.confirm.presenter;

import com.belvibex.verticals.realestate.account.confirm.model.data.ConfirmResponse;

import g.b.k0.a.h_2;

import j.b.c0.b;

import q.y;

/**
 * Handles the account confirmation response.
 */
public final class ConfirmSuccessConsumer implements b {

  public final ConfirmEmailPresenter presenter;

  @Override public final void accept(Object it) {
    y response = (y) it;
    presenter.view.setLoading(false);
    if (response.a()) {
      ConfirmResponse body = (ConfirmResponse) response.b;
      // A body whose status fails this check goes to the view as needing confirmation.
      if (h_2.z(body.status)) {
        presenter.view.onSuccess(body);
      } else {
        presenter.view.onNeedsConfirmation(body);
      }
    } else {
      // An unsuccessful response is reported as a generic error with no message.
      presenter.view.onError(new Throwable());
    }
  }

  public ConfirmSuccessConsumer(ConfirmEmailPresenter presenter) {
    this.presenter = presenter;
  }
}
