/*
 * Handles an error from the password-change request by restoring the form. If the dialog is still
 * added and resumed, it also shows a generic error message through the hosting activity and closes
 * the dialog.
 */
package app.password.presenter;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;

import app.password.view.ChangePasswordDialog;

import ua.otodom.R;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {

    public final PasswordChangePresenter presenter;

    public ErrorConsumer(PasswordChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object error) {
        ((ChangePasswordDialog) presenter.view).showForm();
        ChangePasswordDialog view = (ChangePasswordDialog) presenter.view;
        // Without this guard the activity would be touched after the fragment left the resumed
        // state; in that case only the form is restored.
        if (view.isAdded() && view.isResumed()) {
            String message = view.getString(R.string.error_default);
            ((RealEstateMainActivity) view.requireActivity()).showMessage(message);
            view.dismiss();
        }
    }
}
