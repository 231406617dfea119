/*
 * Checks a registration form locally and maps server validation errors to view messages, both
 * through AccountFormValidator, which reports problems by throwing typed exceptions. Each
 * exception kind goes to one field-specific view method with the exception's message. Catching
 * stops at the first exception, so each call shows one error.
 */
package app.account.registration.presenter;

import app.account.registration.view.RegistrationFormView;
import app.account.validation.AccountFormValidator;

import com.belvibex.verticals.realestate.account.generic.exception.DefaultMessageException;
import com.belvibex.verticals.realestate.account.generic.exception.DifferentPasswordException;
import com.belvibex.verticals.realestate.account.generic.exception.EmailException;
import com.belvibex.verticals.realestate.account.generic.exception.PasswordException;
import com.belvibex.verticals.realestate.account.generic.exception.PasswordSizeException;
import com.belvibex.verticals.realestate.account.generic.exception.RepeatPasswordException;
import com.belvibex.verticals.realestate.account.generic.exception.RepeatPasswordSizeException;
import com.belvibex.verticals.realestate.account.generic.exception.RulesMessageException;
import com.belvibex.verticals.realestate.account.generic.model.data.FormValidatorPojo;

import java.util.Map;

public class RegistrationFormPresenter {
    public AccountFormValidator formValidator;
    public RegistrationFormView view;

    public RegistrationFormPresenter(RegistrationFormView registrationFormView, AccountFormValidator accountFormValidator) {
        this.view = registrationFormView;
        this.formValidator = accountFormValidator;
    }

    public void submitForm(FormValidatorPojo formData) {
        try {
            // The validator reads the form from its field, so the field must be set before
            // validateForm runs.
            this.formValidator.formData = formData;
            this.formValidator.validateForm();
            // Reached only when validation throws nothing; any thrown exception skips it.
            this.view.onFormValid();
        } catch (PasswordSizeException | PasswordException e) {
            this.view.showPasswordError(e.getMessage());
        } catch (EmailException e2) {
            this.view.showEmailError(e2.getMessage());
        } catch (DifferentPasswordException e3) {
            this.view.showDifferentPasswordError(e3.getMessage());
        } catch (RepeatPasswordSizeException | RepeatPasswordException e4) {
            this.view.showRepeatPasswordError(e4.getMessage());
        }
    }

    public void validateRegistration(Map<String, Object> response) {
        try {
            // Each catch returns, so a reported server error does not reach the statement after
            // the try.
            this.formValidator.validateServerResponse(response);
        } catch (PasswordException e) {
            this.view.showPasswordError(e.getMessage());
            return;
        } catch (RepeatPasswordException e2) {
            this.view.showRepeatPasswordError(e2.getMessage());
            return;
        } catch (EmailException e3) {
            this.view.showEmailError(e3.getMessage());
            return;
        } catch (DefaultMessageException | RulesMessageException e4) {
            this.view.showDefaultError(e4.getMessage());
            return;
        }
        // reached only if validation returned without reporting an error
        throw null;
    }
}
