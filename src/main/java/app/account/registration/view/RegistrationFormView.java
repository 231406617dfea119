/*
 * Callbacks a registration form screen implements: one for a valid form and one per error slot,
 * each error taking the message text.
 */
package app.account.registration.view;

public interface RegistrationFormView {
    void onFormValid();

    void showDefaultError(String str);

    void showDifferentPasswordError(String str);

    void showEmailError(String str);

    void showPasswordError(String str);

    void showRepeatPasswordError(String str);
}
