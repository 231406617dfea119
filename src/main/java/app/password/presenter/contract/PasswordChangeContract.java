/*
 * Declares no members; the dialog stores its presenter under this type and casts it back.
 */
package app.password.presenter.contract;

public interface PasswordChangeContract {
}
