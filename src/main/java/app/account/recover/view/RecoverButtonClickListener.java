/*
 * When the recover button is tapped, this collects the three trimmed field values into a
 * FormValidatorPojo and submits it to the form validator. Nothing is sent from here: the
 * fragment's onFormValid reads the fields again and starts the request.
 */
package app.account.recover.view;

import android.view.View;

import com.belvibex.verticals.realestate.account.generic.model.data.FormValidatorPojo;

public class RecoverButtonClickListener implements View.OnClickListener {

    public final RecoverPasswordFragment fragment;

    public RecoverButtonClickListener(RecoverPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FormValidatorPojo validatorPojo = new FormValidatorPojo.Builder()
                .validateEmail(fragment.emailEditText.getText().toString().trim())
                .validatePassword(fragment.passwordEditText.getText().toString().trim())
                .validateRepeatPassword(fragment.repeatPasswordEditText.getText().toString().trim())
                .build();
        fragment.formValidator.submitForm(validatorPojo);
    }
}
