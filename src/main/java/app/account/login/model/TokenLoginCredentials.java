/*
 * A LoginCredentials kind for token values, adding no behaviour of its own.
 */
package app.account.login.model;

public class TokenLoginCredentials extends LoginCredentials {
    public TokenLoginCredentials(String value) {
        super(value);
    }
}
