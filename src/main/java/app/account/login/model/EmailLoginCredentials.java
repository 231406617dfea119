/*
 * A LoginCredentials kind for e-mail values, adding no behaviour of its own.
 */
package app.account.login.model;

public class EmailLoginCredentials extends LoginCredentials {
    public EmailLoginCredentials() {
    }

    public EmailLoginCredentials(String value) {
        super(value);
    }
}
