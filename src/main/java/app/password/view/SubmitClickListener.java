/*
 * Sends the password change when Save is tapped. It reads the three field values, calls the
 * service through the presenter, and unwraps the response. A reply is dropped if the presenter has
 * no view; otherwise the scheduler transformer is applied and the result goes to SuccessConsumer,
 * or an error to ErrorConsumer.
 */
package app.password.view;

import android.view.View;

import app.password.presenter.PasswordChangePresenter;
import app.password.presenter.ResponseUnwrapper;
import app.password.presenter.ResultPresentPredicate;
import app.password.presenter.ErrorConsumer;
import app.password.presenter.SuccessConsumer;

public final class SubmitClickListener implements View.OnClickListener {

    public final ChangePasswordDialog owner;

    public SubmitClickListener(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String current = owner.currentPasswordField.getValue();
        String newPassword = owner.newPasswordField.getValue();
        String repeat = owner.repeatPasswordField.getValue();
        PasswordChangePresenter presenter = (PasswordChangePresenter) owner.presenter;
        // map throws on a non-2xx status, which routes the stream to ErrorConsumer. filter turns
        // the Single into a Maybe that completes empty when no view is held, and then neither
        // consumer runs.
        presenter.service.service.changePassword(current, newPassword, repeat)
                .map(ResponseUnwrapper.INSTANCE)
                .filter(new ResultPresentPredicate(presenter))
                .compose(presenter.tracker.maybeSchedulers)
                .subscribe(new SuccessConsumer(presenter), new ErrorConsumer(presenter));
    }
}
