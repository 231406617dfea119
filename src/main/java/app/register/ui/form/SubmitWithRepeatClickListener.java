/*
 * Click handler on RegisterFragment that builds a FormValidatorPojo from the e-mail, password and
 * repeated-password fields and passes it to the form presenter's submitForm.
 */
package app.register.ui.form;

import android.view.View;

import com.belvibex.verticals.realestate.account.generic.model.data.FormValidatorPojo;

/**
 * Validates the e-mail, password and repeated password of the register form.
 */
public final class SubmitWithRepeatClickListener implements View.OnClickListener {
    public final RegisterFragment form;

    public SubmitWithRepeatClickListener(RegisterFragment registerFragment) {
        this.form = registerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegisterFragment form = this.form;
        // Each field is trimmed before building, so "secret " and "secret" reach the validator as
        // the same string.
        FormValidatorPojo formValidatorPojo = new FormValidatorPojo.Builder().validateEmail(form.emailEditText.getText().toString().trim()).validatePassword(form.passwordEditText.getText().toString().trim()).validateRepeatPassword(form.passwordRepeatEditText.getText().toString().trim()).build();
        form.formPresenter.submitForm(formValidatorPojo);
    }
}
