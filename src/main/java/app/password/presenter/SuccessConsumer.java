/*
 * Applies a successful server reply to the dialog. It first restores the form. It then either puts
 * one server form error on a field or, when the reply has no form errors, shows a success message
 * and closes the dialog.
 */
package app.password.presenter;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

import app.password.view.ChangePasswordDialog;

import java.util.Map;

import ua.otodom.R;

public final class SuccessConsumer implements io.reactivex.functions.Consumer {

    public final PasswordChangePresenter presenter;

    public SuccessConsumer(PasswordChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        BaseResponseWithErrors response = (BaseResponseWithErrors) value;
        ((ChangePasswordDialog) presenter.view).showForm();
        if (response.hasFormErrors()) {
            Map formErrors = response.getFormErrors();
            ChangePasswordDialog view = (ChangePasswordDialog) presenter.view;
            // Only one field is marked per reply: if the map holds both password2 and
            // current_password, only the repeat field gets its error. If the map holds only other
            // keys, no field is marked and the form stays open unchanged.
            if (formErrors.containsKey("password2")) {
                view.repeatPasswordField.setError((String) formErrors.get("password2"));
            } else if (formErrors.containsKey("current_password")) {
                view.currentPasswordField.setError((String) formErrors.get("current_password"));
            }
        } else {
            ChangePasswordDialog view = (ChangePasswordDialog) presenter.view;
            // As in ErrorConsumer, the message and the dismissal are skipped unless the fragment
            // is added and resumed.
            if (view.isAdded() && view.isResumed()) {
                String message = view.getString(R.string.reset_password_success_body);
                ((RealEstateMainActivity) view.requireActivity()).showMessage(message);
                view.dismiss();
            }
        }
    }
}
