/*
 * A LoginCredentials kind for password values, adding no behaviour of its own.
 */
package app.account.login.model;

public class PasswordLoginCredentials extends LoginCredentials {
    public PasswordLoginCredentials(String value) {
        super(value);
    }
}
