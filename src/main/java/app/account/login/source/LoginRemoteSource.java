/*
 * Wraps the LoginService that LoginPresenter calls directly through the api field.
 */
package app.account.login.source;

import app.account.login.api.LoginService;

public class LoginRemoteSource {
    public final LoginService api;

    public LoginRemoteSource(LoginService loginService) {
        this.api = loginService;
    }
}
