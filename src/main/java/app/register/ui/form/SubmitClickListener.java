/*
 * Click handler on RegisterGdprFragment that reads the e-mail and password fields into a
 * FormValidatorPojo and hands it to the form presenter's submitForm.
 */
package app.register.ui.form;

import android.view.View;

import com.belvibex.verticals.realestate.account.generic.model.data.FormValidatorPojo;

/**
 * Validates the e-mail and password of the register form.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final RegisterGdprFragment form;

    public SubmitClickListener(RegisterGdprFragment registerGdprFragment) {
        this.form = registerGdprFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegisterGdprFragment registerGdprFragment = this.form;
        FormValidatorPojo formValidatorPojo = new FormValidatorPojo.Builder().validateEmail(registerGdprFragment.emailEditText.getText().toString().trim()).validatePassword(registerGdprFragment.passwordEditText.getText().toString().trim()).build();
        registerGdprFragment.formPresenter.submitForm(formValidatorPojo);
    }
}
