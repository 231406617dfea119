/*
 * Carries one RegistrationFormView, set once at construction and read directly through its public
 * final field.
 */
package app.di.factories;

import app.account.registration.view.RegistrationFormView;

/**
 * Module holding the account form a RegistrationFormPresenter reports to.
 */
public class ClientConfig2 {

    public final RegistrationFormView view;

    /**
     * Stores the given view without checking it, so a null view is kept as null.
     */
    public ClientConfig2(RegistrationFormView view) {
        this.view = view;
    }
}
