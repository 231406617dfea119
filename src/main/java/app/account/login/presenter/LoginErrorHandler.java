/*
 * Rx error consumer for a login request: it casts the failure to Throwable, logs out of the login
 * manager when the login type is 2 so a retry starts fresh, and hands the error to the presenter
 * to show.
 */
package app.account.login.presenter;

public final class LoginErrorHandler implements io.reactivex.functions.Consumer<Object> {
    public final LoginPresenter presenter;
    public final int loginType;

    public LoginErrorHandler(LoginPresenter loginPresenter, int i) {
        this.presenter = loginPresenter;
        this.loginType = i;
    }

    @Override
    public final void accept(Object obj) {
        LoginPresenter presenter = this.presenter;
        int loginType = this.loginType;
        Throwable error = (Throwable) obj;
        // type 2 is the Facebook login
        if (loginType == 2) {
            presenter.pendingRequests.logOut();
        }
        presenter.showError(error, null);
    }
}
